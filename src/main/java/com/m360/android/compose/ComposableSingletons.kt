package com.m360.android.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m360.android.compose.theme.M360Theme

/**
 * Composable lambdas shared by the banner and top bar composables and their previews.
 */
@Suppress("DEPRECATION")
object ComposableSingletons {

    object BannerKt {
        /**
         * Sample [Banner] with placeholder texts.
         */
        internal val sampleBanner: @Composable () -> Unit = @Composable {
            // These texts are fixed placeholders, not resources, since this lambda only renders a
            // sample banner.
            val text = "Message text"
            val actionText = "Action text"

            // The action click does nothing here; any real handler is supplied where Banner is
            // used.
            Banner(text, actionText, onActionClick = { })
        }
    }

    /**
     * Lambdas used by the [M360TopBar] composable.
     */
    object M360TopBarKt {
        /**
         * Back arrow icon.
         */
        internal val backArrowIcon: @Composable () -> Unit = @Composable {
            // The content description comes from a string resource so screen readers announce a
            // localized label for the back arrow.
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = stringResource(id = R.string.back),
                tint = M360Theme.colors.onBackgroundSilver
            )
        }

        /**
         * Empty box content.
         */
        internal val emptyContent: @Composable BoxScope.() -> Unit = @Composable {
        }

        /**
         * Sample top bar content.
         */
        internal val sampleContent: @Composable BoxScope.() -> Unit = @Composable {
            // This is placeholder text that only fills the sample top bar in sampleTopBar.
            Text(text = "Top bar content")
        }

        /**
         * Sample [M360TopBar] with a placeholder title.
         */
        internal val sampleTopBar: @Composable () -> Unit = @Composable {
            // Reuses sampleContent as content instead of a new lambda, so the preview shows the
            // sample text inside the top bar box.
            M360TopBar(
                title = "Top bar title",
                onBack = {},
                content = ComposableSingletons.M360TopBarKt.sampleContent
            )
        }
    }
}
