/*
 * Turns a dashboard end date into styled text, tinting its whole message by urgency. It reads
 * theme colors, so it can only be called during composition.
 */
package com.m360.android.dashboard.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

import com.m360.android.compose.theme.M360Theme
import com.m360.mobile.dashboard.ui.EndDate

@Composable
fun EndDate.toAnnotatedString(): AnnotatedString {
    // Each urgency maps to one theme color. The when has no else branch, so adding an urgency
    // value will not compile until it is given a color here.
    val color =
        when (urgency) {
            EndDate.Urgency.High -> M360Theme.colors.torchRed
            EndDate.Urgency.Medium -> M360Theme.colors.secondaryOrange
            EndDate.Urgency.Low -> M360Theme.colors.bairro
        }

    return buildAnnotatedString {
        withStyle(SpanStyle(color)) {
            append(this@toAnnotatedString.message)
        }
    }
}
