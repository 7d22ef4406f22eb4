/*
 * Shows a placeholder made of an icon, a title, a description and one button, taken from a model
 * of resource ids and a click handler. The layout is inflated into this centred vertical
 * LinearLayout when it is built. setContent finds each child by id and fills it, so calling it
 * again swaps one state for another. The handler replaces any earlier one on the button.
 */
package com.m360.android.design.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.m360.android.design.R
import androidx.core.view.ViewCompat

/**
 * All four ints are resource ids, not raw values, and the listener receives the clicked button.
 */
data class PlaceholderViewUiModel(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    @StringRes val buttonRes: Int,
    val buttonListener: (View) -> Unit,
)

/**
 * An empty or error state: an icon, a title, a description and one button.
 */
class PlaceholderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        gravity = android.view.Gravity.CENTER
        // Inflating with this view as root attaches the layout's children here, which is what lets
        // setContent find them by id.
        inflate(context, R.layout.placeholder_view, this)
    }

    fun setContent(uiModel: PlaceholderViewUiModel) {
        ViewCompat.requireViewById<ImageView>(this, R.id.placeholderIcon).setImageResource(uiModel.iconRes)
        ViewCompat.requireViewById<TextView>(this, R.id.placeholderTitle).setText(uiModel.titleRes)
        ViewCompat.requireViewById<TextView>(this, R.id.placeholderDescription).setText(uiModel.descriptionRes)
        ViewCompat.requireViewById<Button>(this, R.id.placeholderButton).apply {
            setText(uiModel.buttonRes)
            setOnClickListener(uiModel.buttonListener)
        }
    }
}
