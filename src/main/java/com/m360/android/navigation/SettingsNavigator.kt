/*
 * Lets a caller open the settings screen without knowing how it is shown.
 */
package com.m360.android.navigation

fun interface SettingsNavigator {
    fun navigateToSettings()
}
