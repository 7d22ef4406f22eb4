/*
 * Fills a user header from a UserHeaderUiModel: portrait, name, job title and two social link
 * buttons. The layout is inflated into this centred vertical LinearLayout when it is built, and
 * setUiModel finds each child by id. The job title and each link button are shown only when the
 * model has a value for them. Clicks on a link pass its URL to the listener set through
 * setListener.
 */
package com.m360.android.design.user

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.m360.android.design.R
import com.m360.mobile.util.ui.setImage
import androidx.core.view.ViewCompat

/**
 * A user's portrait, name and job title, with buttons to the user's Twitter and LinkedIn pages when
 * the user gives them.
 */
class UserHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface Listener {
        fun onTwitterClick(twitterUrl: String)
        fun onLinkedInClick(linkedInUrl: String)
    }

    /**
     * Read when a link is clicked, so it may be set before or after setUiModel; with none set,
     * clicks do nothing.
     */
    private var listener: Listener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        inflate(context, R.layout.user_header_view, this)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setUiModel(uiModel: UserHeaderUiModel) {
        ViewCompat.requireViewById<ImageView>(this, R.id.headerPortrait).setImage(uiModel.portrait)
        ViewCompat.requireViewById<TextView>(this, R.id.headerName).text = uiModel.name
        ViewCompat.requireViewById<TextView>(this, R.id.headerJobTitle).apply {
            text = uiModel.jobTitle
            // A null job title clears the text and hides the view, so a reused header loses the
            // previous user's title.
            isVisible = uiModel.jobTitle != null
        }
        ViewCompat.requireViewById<TextView>(this, R.id.headerTwitter).apply {
            isVisible = uiModel.twitterUrl != null
            // The click passes the URL of the model bound by this call and does nothing when it is
            // null.
            setOnClickListener { uiModel.twitterUrl?.let { listener?.onTwitterClick(it) } }
        }
        ViewCompat.requireViewById<TextView>(this, R.id.headerLinkedIn).apply {
            isVisible = uiModel.linkedInUrl != null
            setOnClickListener { uiModel.linkedInUrl?.let { listener?.onLinkedInClick(it) } }
        }
    }
}
