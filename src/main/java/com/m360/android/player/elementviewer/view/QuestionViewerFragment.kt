/*
 * Shows one course element as a question in viewer mode. The element's own fragment goes into a
 * child container, with a reactions bar and forum highlights beside it. newInstance sets the
 * element and course id before the fragment is attached. onViewCreated then builds the reactions
 * delegate, wires the highlights listener, places the content and starts both presenters. Taps
 * flow from the bar and the highlights view into the injected presenters, which answer through
 * setUiModel and the navigator methods, mostly forwarded to the delegate; if either field is null,
 * no content appears and no presenter starts.
 */
package com.m360.android.player.elementviewer.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.android.design.forumhighlights.ForumHighlightsUiModel
import com.m360.android.design.forumhighlights.ForumHighlightsView
import com.m360.android.design.reactions.PlayerReactionsBar
import com.m360.android.design.reactions.PlayerReactionsUiModel
import com.m360.android.player.R
import com.m360.android.player.correction.forumhighlights.ui.ForumHighlightsContract
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.CourseElementFragmentFactory
import com.m360.android.player.courseplayer.ui.reactions.bar.ReactionsBarContract
import com.m360.android.player.courseplayer.ui.reactions.bar.view.DialogFragmentHost
import com.m360.android.player.courseplayer.ui.reactions.bar.view.PlayerReactionsBarDelegate
import com.m360.android.player.databinding.QuestionViewerFragmentBinding
import com.m360.android.util.extensions.animateVisibilityFromBottom
import com.m360.android.util.extensions.show
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.util.Id
import com.m360.mobile.util.toId

import dagger.android.support.DaggerFragment

import javax.inject.Inject

class QuestionViewerFragment : DaggerFragment(), DialogFragmentHost, ForumHighlightsContract.View, ReactionsBarContract.Navigator, ReactionsBarContract.View {

    private lateinit var binding: QuestionViewerFragmentBinding
    /**
     * Set only by newInstance. Both must be non-null for setContent and startPresenters to do
     * anything.
     */
    private var courseElement: CourseElement? = null
    private var courseId: String? = null
    @Inject lateinit var forumHighlightPresenter: ForumHighlightsContract.Presenter
    @Inject lateinit var reactionsPresenter: ReactionsBarContract.Presenter

    private lateinit var reactionsBarDelegate: PlayerReactionsBarDelegate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = QuestionViewerFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The delegate is created before startPresenters because callbacks forwarded to it could
        // otherwise reach an uninitialized lateinit property.
        reactionsBarDelegate = PlayerReactionsBarDelegate(reactionBarClickListener, this, binding.reactionsBar)
        binding.forumHighlightsView.setClickListener(highlightForumClickListener)
        setContent()
        startPresenters()
    }

    private fun setContent() {
        courseElement?.let { element ->
            courseId?.let { courseId ->
                val courseElementFragmentFactory = CourseElementFragmentFactory(requireContext())
                // The course id string becomes an Id here, and the factory builds the child
                // fragment in Viewer mode.
                val fragment = courseElementFragmentFactory.newInstance(element, courseId.toId(), CourseElementContract.Mode.Viewer)
                // replace rather than add, so a second view creation swaps out the child already
                // in contentContainer instead of stacking another.
                childFragmentManager.beginTransaction()
                    .replace(R.id.contentContainer, fragment)
                    .commit()
            }
        }
    }

    private fun startPresenters() {
        courseElement?.let { element ->
            courseId?.let { courseId ->
                reactionsPresenter.start(courseId.toId(), element.id, element.type, true)
                forumHighlightPresenter.start(courseId.toId(), element.id, element.type, true)
            }
        }
    }

    /**
     * Indexes from the highlights view are passed through unchanged for the presenter to resolve.
     */
    private val highlightForumClickListener: ForumHighlightsView.ClickListener = object : ForumHighlightsView.ClickListener {
        override fun replyClicked(index: Int) = forumHighlightPresenter.replySelected(index)

        override fun likeClicked(index: Int) = forumHighlightPresenter.likeSelected(index)

        override fun authorClicked(index: Int) = forumHighlightPresenter.authorSelected(index)

        override fun seeCommentsClicked() = forumHighlightPresenter.seeMoreCommentsClicked()
        override fun refreshClicked() {
            forumHighlightPresenter.refresh()
        }

    }

    private val reactionBarClickListener = object : PlayerReactionsBar.OnReactionClickListener {
        override fun onReactionClick(clickedReaction: PlayerReactionsUiModel.ReactionUiModel) {
            // The reaction's selected state at tap time is sent along with its type.
            reactionsPresenter.onReactionSelected(clickedReaction.reactionType, clickedReaction.isSelected)
        }

        override fun onReactionRecapClick() {
            reactionsPresenter.onReactionRecapSelected()
        }

    }

    override fun setUiModel(uiModel: ForumHighlightsUiModel) {
        binding.forumHighlightsView.setUiModel(uiModel)
    }

    /**
     * Content states are drawn straight onto the bar and then slid in, while every other state
     * goes to the delegate.
     */
    override fun setUiModel(uiModel: ReactionsBarContract.UiModel) {
        if (uiModel is ReactionsBarContract.UiModel.Content) {
            binding.reactionsBar.uiModel = uiModel.content
            animateReactionsBarVisibility()
        } else
            reactionsBarDelegate.setUiModel(uiModel)
    }

    private fun animateReactionsBarVisibility() {

        // Delays the slide-in by 1000 ms, and each Content update posts one more delayed animation
        // on the bar view.
        binding.reactionsBar.postDelayed({
            binding.reactionsBar.animateVisibilityFromBottom(true)
        }, 1000)

    }

    override fun askForComment(elementId: Id<CourseElement>, reactionType: ReactionType) {
        reactionsBarDelegate.askForComment(elementId, reactionType)
    }

    override fun animateReactedUsers(reactionType: PlayerReactionsUiModel.ReactionViewType) {
        reactionsBarDelegate.animateReactedUsers(reactionType)
    }

    override fun show(dialogFragment: DialogFragment) {
        dialogFragment.show(this)
    }

    override fun routeToReactionSummary(userId: String, elementId: Id<CourseElement>, elementType: CourseElement.Type, reactions: Reactions) {
        reactionsBarDelegate.routeToReactionSummary(userId, elementId, elementType, reactions)
    }

    override fun showErrorToast(messageId: Int) {
        reactionsBarDelegate.showErrorToast(messageId)
    }

    companion object {
        /**
         * Values are set on the instance rather than put in an arguments bundle, so they live only
         * in this object and must be set before the fragment is added.
         */
        fun newInstance(courseElement: CourseElement, courseId: String): QuestionViewerFragment {
            val instance = QuestionViewerFragment()
            instance.courseElement = courseElement
            instance.courseId = courseId
            return instance
        }
    }
}
