/*
 * The data a user header shows; a null job title or link hides that part.
 */
package com.m360.android.design.user

import com.m360.mobile.util.ui.Image

data class UserHeaderUiModel(
    val userId: String,
    val name: String,
    val jobTitle: String?,
    val portrait: Image,
    val twitterUrl: String?,
    val linkedInUrl: String?,
)
