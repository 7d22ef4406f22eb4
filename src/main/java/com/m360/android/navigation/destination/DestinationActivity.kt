/*
 * A generic screen that shows a title, an optional portrait and a list of text lines, with a top
 * bar whose back action finishes the activity. All content comes from intent extras read once in
 * onCreate and is drawn with Compose. createIntent fills the title and the lines. The portrait has
 * a public extra key because createIntent does not take it, so a caller must add it to the intent
 * itself.
 */
package com.m360.android.navigation.destination

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import com.m360.android.compose.M360TopBar
import com.m360.android.compose.theme.M360Theme
import com.m360.mobile.util.ui.Image
import com.m360.mobile.util.ui.setImage

/**
 * The plainest screen for a destination whose own screen is not part of this app: its title, a
 * portrait and the lines it is handed, and back.
 */
class DestinationActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become an empty title and an empty list of lines, so the screen still
        // renders.
        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        val lines = intent.getStringArrayExtra(EXTRA_LINES).orEmpty()
        // The portrait string is turned into an Image only when the extra is present; otherwise no
        // image view is added.
        val portrait = intent.getStringExtra(EXTRA_PORTRAIT)?.let(::Image)
        setContent {
            M360Theme {
                Column {
                    M360TopBar(title = title, onBack = ::finish)
                    // A classic ImageView is embedded in Compose so the shared setImage extension
                    // can load the portrait, at a fixed 64dp size.
                    portrait?.let { AndroidView(::ImageView, Modifier.padding(16.dp).size(64.dp)) { view -> view.setImage(it) } }
                    lines.forEach { Text(it, Modifier.padding(16.dp)) }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_LINES = "lines"
        /**
         * Public so callers can put a portrait string on the intent that createIntent returns.
         */
        const val EXTRA_PORTRAIT = "portrait"

        /**
         * The vararg lines are stored as a string array. For example, createIntent(ctx, "Groups",
         * "a", "b") shows "Groups" over two text rows.
         */
        fun createIntent(context: Context, title: String, vararg lines: String): Intent =
            Intent(context, DestinationActivity::class.java).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_LINES, lines)
    }
}
