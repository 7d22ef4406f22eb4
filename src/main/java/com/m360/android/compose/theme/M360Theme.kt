package com.m360.android.compose.theme

import androidx.compose.runtime.Composable

object M360Theme {
    val colors: M360Colors
        /**
         * Read from composition locals, so values come from the nearest provider and getters only
         * work inside composables.
         */
        @Composable
        get() = LocalM360Colors.current

    val typography: M360Typography
        @Composable
        get() = LocalM360Typography.current
}
