/*
 * Hosts the View-based placeholder inside Compose, filling the available space.
 */
package com.m360.android.compose.placeholder

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.m360.android.design.list.PlaceholderView
import com.m360.android.design.list.PlaceholderViewUiModel

@Composable
fun PlaceholderView(uiModel: PlaceholderViewUiModel) {
    // PlaceholderView(context) here builds the imported view class, not this composable; factory
    // creates it once, and update applies later uiModel values to that same view.
    AndroidView(
        factory = { context ->
            PlaceholderView(context).apply { setContent(uiModel) }
        },
        modifier = Modifier.fillMaxSize(),
        update = { view ->
            view.setContent(uiModel)
        },
    )
}
