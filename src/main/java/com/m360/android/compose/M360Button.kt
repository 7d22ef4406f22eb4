/*
 * Draws a flat, rounded button whose colors follow an M360ButtonStyle. One when picks the
 * container color, and a second, inside the content lambda, picks the label color. The label is
 * uppercased in actionSemibold type. Elevation is zero both at rest and when pressed, so the
 * styles differ by color only.
 */
package com.m360.android.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m360.android.compose.theme.M360Theme

/**
 * Composable representing a M360 button. Based on [Button] composable.
 */
@Composable
fun M360Button(
    onClick: () -> Unit,
    text: String,
    style: M360ButtonStyle,
    modifier: Modifier = Modifier
) {
    // Fixed padding, 32dp sideways and 16dp vertically; callers cannot change it through the
    // parameters.
    val contentPadding = PaddingValues(horizontal = 32.dp, vertical = 16.dp)
    val shape = RoundedCornerShape(8.dp)
    // Tertiary gets a transparent container, so only its blue label shows.
    @Suppress("MoveVariableDeclarationIntoWhen")
    val backgroundColor = when (style) {
        M360ButtonStyle.Primary -> M360Theme.colors.blueSky
        M360ButtonStyle.Secondary -> M360Theme.colors.brilliantWhite
        M360ButtonStyle.Tertiary -> M360Theme.colors.transparent
    }

    Button(
        onClick = onClick,
        modifier = modifier,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp
        ),
        shape = shape,
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
        contentPadding = contentPadding
    ) {
        // Primary is the only style with white text; Secondary and Tertiary both use blue sky.
        val textColor = when (style) {
            M360ButtonStyle.Primary -> M360Theme.colors.white
            M360ButtonStyle.Secondary -> M360Theme.colors.blueSky
            M360ButtonStyle.Tertiary -> M360Theme.colors.blueSky
        }
        Text(
            text = text.uppercase(),
            style = M360Theme.typography.actionSemibold,
            color = textColor
        )
    }
}
