/*
 * Draws a screen header as a column holding a back button that calls onBack, the title text, and a
 * full-width box showing either the caller's content or the theme's horizontal logo. The column's
 * shape rounds only the bottom corners, and whether content is null decides the box padding.
 */
package com.m360.android.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.compose.theme.M360Theme

@Composable
fun M360TopBar(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    content: (@Composable BoxScope.() -> Unit)? = null,
) {
    // Only the bottom corners are rounded, so the bar sits flush against the top edge, and the
    // same shape clips both the shadow and the white fill.
    val shape = RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp)
    // Modifier order matters here: the default background fills the rectangular bounds first, then
    // the shadow and the white rounded fill draw over it, so the default colour shows in the cut
    // corners.
    Column(
        modifier = modifier
            .background(M360Theme.colors.backgroundDefault)
            .shadow(10.dp, shape = shape)
            .background(M360Theme.colors.backgroundWhite, shape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        IconButton(onClick = { onBack() }) {
            Icon(
                painter = painterResource(R.drawable.ic_chevron),
                contentDescription = "Back",
            )
        }
        Text(
            text = title,
            style = M360Theme.typography.titleSmallRegular,
            color = M360Theme.colors.onBackgroundNight,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        // Without custom content a default logo is shown with bottom padding only
        val boxContent: @Composable BoxScope.() -> Unit = content ?: { Image(M360Theme.logoHorizontal.painter, null) }
        // The padding tests content rather than boxContent, because boxContent is never null. With
        // custom content, all four sides get 16dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (content == null) Modifier.padding(bottom = 16.dp)
                    else Modifier.padding(16.dp),
                ),
            contentAlignment = Alignment.TopStart,
            content = boxContent,
        )
    }
}

@Preview
@Composable
private fun M360TopBarPreview() {
    // The bar reads colours, typography and the logo from M360Theme, so the preview must wrap it
    // in the theme.
    M360Theme {
        M360TopBar(
            title = "M360: Three,",
            onBack = {},
            content = null,
        )
    }
}
