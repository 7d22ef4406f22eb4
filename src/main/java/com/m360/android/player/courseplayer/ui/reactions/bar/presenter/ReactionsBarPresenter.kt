/*
 * Loads and updates the reactions on one course element and renders them on the bar. start stores
 * the element and fetches its reactions. Each tap sends the new reaction, or null to remove it,
 * and re-renders from the server's reply. Every successful response is kept as an entity, so the
 * recap can open the summary with the latest data. View enums and domain enums are matched by
 * constant name, so both enums must keep the same names.
 */
package com.m360.android.player.courseplayer.ui.reactions.bar.presenter

import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.android.design.reactions.PlayerReactionsUiModel
import com.m360.android.player.R
import com.m360.android.player.courseplayer.ui.reactions.bar.ReactionsBarContract
import com.m360.android.player.data.ApiReactions
import com.m360.android.player.data.ReactionsApi
import com.m360.android.player.data.toEntity
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.Either
import com.m360.mobile.util.Id
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Tapping a reaction sets it as the user's, or removes it when it is already the user's; a reaction
 * set asks for a comment and sends the reacted users' portraits up.
 */
class ReactionsBarPresenter @Inject constructor(
    uiScope: CoroutineScope,
    private val view: ReactionsBarContract.View,
    private val navigator: ReactionsBarContract.Navigator,
    private val reactionsApi: ReactionsApi,
) : ReactionsBarContract.Presenter, CoroutineScope by uiScope {

    /**
     * Set in start; every other method needs start to run first.
     */
    private lateinit var elementId: Id<CourseElement>
    private lateinit var elementType: CourseElement.Type
    /**
     * The last reactions the server returned; null until the first successful load, when the recap
     * does nothing.
     */
    private var reactions: Reactions? = null

    override fun start(courseId: Id<Course>, elementId: Id<CourseElement>, elementType: CourseElement.Type, isCorrection: Boolean) {
        this.elementId = elementId
        this.elementType = elementType
        // A failed load hides the bar and shows a generic error toast.
        launch {
            when (val either = reactionsApi.getReactions(elementId)) {
                is Either.First -> show(either.value)
                is Either.Second -> {
                    view.setUiModel(ReactionsBarContract.UiModel.Hidden)
                    view.showErrorToast(R.string.error_generic)
                }
            }
        }
    }

    override fun onReactionSelected(reactionType: PlayerReactionsUiModel.ReactionViewType, isSelected: Boolean) {
        // Matches by name, so a view type without a ReactionType of the same name throws here.
        val type = ReactionType.valueOf(reactionType.name)
        launch {
            // Tapping an already selected reaction sends null and removes it; tapping any other
            // sends that type.
            when (val either = reactionsApi.setReaction(elementId, type.takeUnless { isSelected })) {
                is Either.First -> {
                    show(either.value)
                    // Only a newly set reaction animates and asks for a comment; a removal just
                    // re-renders.
                    if (!isSelected) {
                        view.animateReactedUsers(reactionType)
                        view.askForComment(elementId, type)
                    }
                }
                is Either.Second -> view.showErrorToast(R.string.error_generic)
            }
        }
    }

    override fun onReactionRecapSelected() {
        // Does nothing until reactions have loaded once.
        reactions?.let { navigator.routeToReactionSummary(it.userId, elementId, elementType, it) }
    }

    private fun show(apiReactions: ApiReactions) {
        // Converted once and stored, so the summary route later gets the same entity that was
        // rendered.
        val reactions = apiReactions.toEntity().also { reactions = it }
        view.setUiModel(
            ReactionsBarContract.UiModel.Content(
                PlayerReactionsUiModel(
                    reactions = ReactionType.entries.map {
                        PlayerReactionsUiModel.ReactionUiModel(
                            PlayerReactionsUiModel.ReactionViewType.valueOf(it.name),
                            reactions.counts[it] ?: 0,
                            reactions.userReaction == it,
                        )
                    },
                    reactedUsers = reactions.users.map { UserImageFactory().getPortrait(Id(it.userId)) },
                ),
            ),
        )
    }
}
