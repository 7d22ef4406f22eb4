/*
 * Lets a caller open the trainings screen without knowing how it is shown.
 */
package com.m360.android.navigation

fun interface TrainingsNavigator {
    fun navigateToTrainings()
}
