/*
 * Lets a caller open one user's feed, named by the user's id.
 */
package com.m360.android.navigation

fun interface UserFeedNavigator {
    fun navigateToUserFeed(userId: String)
}
