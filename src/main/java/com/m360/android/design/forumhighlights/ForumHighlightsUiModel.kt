package com.m360.android.design.forumhighlights

import com.m360.mobile.util.ui.Image

/**
 * ForumHighlightsView rebuilds itself entirely from each of these states.
 */
sealed class ForumHighlightsUiModel {
    data object Loading : ForumHighlightsUiModel()
    data object Error : ForumHighlightsUiModel()

    /**
     * The most liked comments of an element's forum, and how many comments it has in all.
     */
    data class Content(val comments: List<Comment>, val commentsCount: Int) : ForumHighlightsUiModel() {
        /**
         * isLiked only picks the like or unlike label; likesCount is shown either way.
         */
        data class Comment(val authorName: String, val authorPortrait: Image, val text: String, val likesCount: Int, val isLiked: Boolean)
    }
}
