/*
 * A single-method interface, so navigators can be supplied as lambdas, as MyProfileModule does.
 */
package com.m360.android.validations.ui

fun interface ValidationsNavigator {
    fun navigateToValidations()
}
