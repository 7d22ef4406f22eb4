/*
 * Reads colours and typography from composition locals, so composables get the values provided
 * higher in the tree.
 */
package com.m360.android.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.m360.android.compose.R

object M360Theme {
    val colors: M360Colors
        @Composable
        get() = LocalM360Colors.current

    val typography: M360Typography
        @Composable
        get() = LocalM360Typography.current

    val logoHorizontal = Logo(R.drawable.logo_horizontal)

    /**
     * The painter comes from painterResource, so it can only be read during composition.
     */
    class Logo(private val drawableId: Int) {
        val painter: Painter
            @Composable
            get() = painterResource(drawableId)
    }
}
