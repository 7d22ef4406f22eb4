/*
 * Builds a user's portrait Image from a relative path that contains the raw id.
 */
package com.m360.mobile.user.ui.image

import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Id
import com.m360.mobile.util.ui.Image

class UserImageFactory {
    fun getPortrait(id: Id<User>) = Image("users/${id.raw}/portrait")
}
