/*
 * Builds styled text for a learners-to-revive item: the highlight in bold theme color, then a
 * space, then the message in default style. It reads theme colors, so it must run during
 * composition.
 */
package com.m360.android.dashboard.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

import com.m360.android.compose.theme.M360Theme
import com.m360.mobile.dashboard.ui.LearnersToRevive

@Composable
fun LearnersToRevive.toAnnotatedString(): AnnotatedString {
    return buildAnnotatedString {
        withStyle(
            SpanStyle(
                fontWeight = FontWeight.W700,
                color = M360Theme.colors.dove,
            )
        ) {
            append(this@toAnnotatedString.highlight)
        }

        // The space and the message are appended outside the styled span, so only the highlight is
        // bold and colored.
        append(" ")

        append(this@toAnnotatedString.message)
    }
}
