/*
 * Lets a caller open the groups screen without knowing how it is shown.
 */
package com.m360.android.navigation

fun interface GroupsNavigator {
    fun navigateToGroups()
}
