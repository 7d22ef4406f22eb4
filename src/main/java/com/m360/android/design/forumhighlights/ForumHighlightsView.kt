/*
 * Rebuilds the whole forum highlights block on each setUiModel: it clears its children, adds the
 * title, then a loading text, a refresh button, or the content. For content it adds each comment's
 * author row, text and like and reply buttons, followed by a button to see all comments. Every
 * click goes to the single listener set through setClickListener, with the comment's index in the
 * content list where it applies. A click made while no listener is set does nothing.
 */
package com.m360.android.design.forumhighlights

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.m360.android.design.R
import com.m360.mobile.util.ui.setImage

/**
 * The highlights of a forum: each comment with its author, text, like and reply, then a link to
 * all comments. An error offers refresh.
 */
class ForumHighlightsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface ClickListener {
        fun replyClicked(index: Int)
        fun likeClicked(index: Int)
        fun authorClicked(index: Int)
        fun seeCommentsClicked()
        fun refreshClicked()
    }

    /**
     * Looked up at click time, not when the views are built, so a listener set after setUiModel
     * still gets the clicks.
     */
    private var clickListener: ClickListener? = null

    init {
        orientation = VERTICAL
    }

    fun setClickListener(listener: ClickListener) {
        clickListener = listener
    }

    fun setUiModel(uiModel: ForumHighlightsUiModel) {
        // Clearing first keeps repeated calls from stacking a second copy of every view.
        removeAllViews()
        addView(TextView(context).apply {
            setText(R.string.forum_highlights)
            textSize = 16f
        })
        when (uiModel) {
            ForumHighlightsUiModel.Loading -> addView(TextView(context).apply { setText(R.string.loading) })
            ForumHighlightsUiModel.Error -> addView(button(context.getString(R.string.refresh)) { refreshClicked() })
            is ForumHighlightsUiModel.Content -> {
                uiModel.comments.forEachIndexed { index, comment ->
                    addView(LinearLayout(context).apply {
                        gravity = Gravity.CENTER_VERTICAL
                        // The whole author row, portrait and name, reports the author click for
                        // this comment's index.
                        setOnClickListener { clickListener?.authorClicked(index) }
                        // The 32 dp portrait size in pixels, for example 64 px at density 2.0;
                        // toInt drops any fraction.
                        val size = (32 * resources.displayMetrics.density).toInt()
                        addView(ImageView(context).apply { setImage(comment.authorPortrait) }, LayoutParams(size, size))
                        addView(TextView(context).apply { text = comment.authorName })
                    })
                    addView(TextView(context).apply { text = comment.text })
                    addView(LinearLayout(context).apply {
                        // An already liked comment shows the unlike label; either label is
                        // formatted with the like count.
                        val like = if (comment.isLiked) R.string.unlike_count else R.string.like_count
                        addView(button(context.getString(like, comment.likesCount)) { likeClicked(index) })
                        addView(button(context.getString(R.string.reply)) { replyClicked(index) })
                    })
                }
                addView(button(context.getString(R.string.see_comments, uiModel.commentsCount)) { seeCommentsClicked() })
            }
        }
    }

    /**
     * Each button calls its action on whichever listener is set when it is clicked, or nothing if
     * none is.
     */
    private fun button(label: String, onClick: ClickListener.() -> Unit) = Button(context).apply {
        text = label
        setOnClickListener { clickListener?.onClick() }
    }
}
