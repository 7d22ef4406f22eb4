/*
 * Turns the signed-in user into the header model: the full name, the portrait derived from the id,
 * and the optional job title and social links.
 */
package com.m360.android.profile.userprofile.ui

import com.m360.android.design.user.UserHeaderUiModel
import com.m360.android.profile.data.ApiMe
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.Id
import javax.inject.Inject

class UserHeaderUiModelMapper @Inject constructor() {
    /**
     * The name joins first and last name with one space. A blank optional value, such as "  ",
     * becomes null just like a missing one.
     */
    fun map(me: ApiMe) = UserHeaderUiModel(
        userId = me.id,
        name = "${me.firstName} ${me.lastName}",
        jobTitle = me.jobTitle?.takeIf { it.isNotBlank() },
        portrait = UserImageFactory().getPortrait(Id(me.id)),
        twitterUrl = me.twitter?.takeIf { it.isNotBlank() },
        linkedInUrl = me.linkedIn?.takeIf { it.isNotBlank() },
    )
}
