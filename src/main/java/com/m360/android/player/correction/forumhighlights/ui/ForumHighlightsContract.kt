/*
 * Contract of the forum highlights block: the presenter loads an element's comments and pushes UI
 * models to the view. It sends the user to the full comment list or to an author through the
 * navigator. The reply, like and author callbacks carry the index of a shown highlight.
 */
package com.m360.android.player.correction.forumhighlights.ui

import com.m360.android.design.forumhighlights.ForumHighlightsUiModel
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.util.Id
import com.m360.mobile.util.ui.Image

interface ForumHighlightsContract {
    interface View {
        fun setUiModel(uiModel: ForumHighlightsUiModel)
    }

    interface Presenter {
        fun start(courseId: Id<Course>, elementId: Id<CourseElement>, elementType: CourseElement.Type, isCorrection: Boolean)
        fun replySelected(index: Int)
        fun likeSelected(index: Int)
        fun authorSelected(index: Int)
        fun seeMoreCommentsClicked()
        fun refresh()
    }

    interface Navigator {
        fun navigateToComments(elementId: Id<CourseElement>)
        fun navigateToUser(name: String, portrait: Image)
    }
}
