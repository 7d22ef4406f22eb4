/*
 * Builds the no-connection placeholder, whose retry button calls the caller's restart callback,
 * and hands it to the Compose PlaceholderView wrapper.
 */
package com.m360.android.compose.placeholder

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m360.android.compose.R
import com.m360.android.design.list.PlaceholderViewUiModel

@Composable
fun NetworkErrorView(onRestart: () -> Unit) {
    // remember, keyed on onRestart, keeps one listener lambda across recompositions and makes a
    // new one only when the callback changes; the clicked View is ignored.
    PlaceholderView(
        PlaceholderViewUiModel(
            iconRes = R.drawable.ic_placeholder_no_connection,
            titleRes = R.string.placeholder_no_connection_title,
            descriptionRes = R.string.placeholder_no_connection_description,
            buttonRes = R.string.try_again,
            buttonListener = remember(onRestart) {
                { _: View ->
                    onRestart()
                }
            }
        )
    )
}
