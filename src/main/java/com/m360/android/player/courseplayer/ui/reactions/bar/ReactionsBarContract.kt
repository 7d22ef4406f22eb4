/*
 * Contract of the reactions bar under a course element. The presenter loads the element's
 * reactions and renders counts, the user's own reaction and the reacted users. It also asks the
 * view to request a comment after a reaction is set, to animate, or to show an error. The
 * navigator opens the reaction summary. Hidden removes the bar, for example when loading fails.
 */
package com.m360.android.player.courseplayer.ui.reactions.bar

import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.android.design.reactions.PlayerReactionsUiModel
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.util.Id

interface ReactionsBarContract {
    interface Presenter {
        fun start(courseId: Id<Course>, elementId: Id<CourseElement>, elementType: CourseElement.Type, isCorrection: Boolean)
        fun onReactionSelected(reactionType: PlayerReactionsUiModel.ReactionViewType, isSelected: Boolean)
        fun onReactionRecapSelected()
    }

    interface View {
        fun setUiModel(uiModel: UiModel)
        fun askForComment(elementId: Id<CourseElement>, reactionType: ReactionType)
        fun animateReactedUsers(reactionType: PlayerReactionsUiModel.ReactionViewType)
        fun showErrorToast(messageId: Int)
    }

    interface Navigator {
        fun routeToReactionSummary(userId: String, elementId: Id<CourseElement>, elementType: CourseElement.Type, reactions: Reactions)
    }

    sealed class UiModel {
        data object Hidden : UiModel()
        data class Content(val content: PlayerReactionsUiModel) : UiModel()
    }
}
