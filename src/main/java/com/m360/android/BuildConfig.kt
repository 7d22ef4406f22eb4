package com.m360.android

/**
 * What the Android build would generate; written by hand for the Maven build.
 */
object BuildConfig {
    /**
     * The app's package name, as a compile-time constant.
     */
    const val APPLICATION_ID = "com.m360.android"
}
