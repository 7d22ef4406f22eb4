/*
 * Shows the top comments of a course element by like count, with the total comment count. refresh
 * fetches every comment, keeps the three most liked and the total, and renders them. likeSelected
 * and authorSelected look up a comment by its index in the shown highlights, so start must set
 * elementId before any other call. Requests run in the injected UI scope, which this class is
 * delegated to, so they stop when that scope is cancelled.
 */
package com.m360.android.player.correction.forumhighlights.ui

import com.m360.android.design.forumhighlights.ForumHighlightsUiModel
import com.m360.android.player.data.ApiComment
import com.m360.android.player.data.ForumApi
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.Either
import com.m360.mobile.util.Id
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The element's most liked comments; a like toggles the user's like on the server.
 */
class ForumHighlightsPresenter @Inject constructor(
    uiScope: CoroutineScope,
    private val view: ForumHighlightsContract.View,
    private val navigator: ForumHighlightsContract.Navigator,
    private val forumApi: ForumApi,
) : ForumHighlightsContract.Presenter, CoroutineScope by uiScope {

    /**
     * Set by start. Any other call before start fails on this uninitialised property.
     */
    private lateinit var elementId: Id<CourseElement>
    /**
     * The comments currently on screen, in display order. The view's indexes point into this list.
     */
    private var highlights = listOf<ApiComment>()
    /**
     * The total number of comments on the element, not just the highlights.
     */
    private var commentsCount = 0

    override fun start(courseId: Id<Course>, elementId: Id<CourseElement>, elementType: CourseElement.Type, isCorrection: Boolean) {
        this.elementId = elementId
        // Shows Loading first and fills in content when the request returns.
        refresh()
    }

    override fun refresh() {
        view.setUiModel(ForumHighlightsUiModel.Loading)
        launch {
            when (val either = forumApi.getComments(elementId)) {
                is Either.First -> {
                    // For like counts 5, 9, 2 and 7, this keeps 9, 7 and 5, and the total count is
                    // 4.
                    highlights = either.value.sortedByDescending { it.likes }.take(HIGHLIGHTS_COUNT)
                    commentsCount = either.value.size
                    show()
                }
                is Either.Second -> view.setUiModel(ForumHighlightsUiModel.Error)
            }
        }
    }

    override fun likeSelected(index: Int) {
        launch {
            // The index must be valid in the current highlights; on failure nothing changes and no
            // error is shown.
            val either = forumApi.toggleLike(elementId, highlights[index].id)
            if (either is Either.First) {
                // The server's updated comment replaces the old one in place, so the order is not
                // re-sorted even if the like count changes.
                highlights = highlights.toMutableList().also { it[index] = either.value }
                show()
            }
        }
    }

    /**
     * Reply and "see more" both open the full comment list; the index is not used.
     */
    override fun replySelected(index: Int) = navigator.navigateToComments(elementId)

    override fun seeMoreCommentsClicked() = navigator.navigateToComments(elementId)

    override fun authorSelected(index: Int) {
        val comment = highlights[index]
        navigator.navigateToUser(comment.authorName, UserImageFactory().getPortrait(Id(comment.authorId)))
    }

    /**
     * Rebuilds the whole content model from the highlights and the total each time, with one
     * portrait per author id.
     */
    private fun show() {
        view.setUiModel(
            ForumHighlightsUiModel.Content(
                highlights.map {
                    ForumHighlightsUiModel.Content.Comment(it.authorName, UserImageFactory().getPortrait(Id(it.authorId)), it.text, it.likes, it.isLiked)
                },
                commentsCount,
            ),
        )
    }

    private companion object {
        const val HIGHLIGHTS_COUNT = 3
    }
}
