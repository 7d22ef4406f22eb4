package com.m360.android.compose

/**
 * Enum representing button style.
 */
enum class M360ButtonStyle {
    /**
     * Adding a value forces both when blocks in M360Button to handle it.
     */
    Primary, Secondary, Tertiary
}
