/*
 * Challenge player screen for one course element. A question shows one button per choice, and the
 * first tap disables them all and reports that choice's index. Any other element type shows a
 * single next button. A position line and a close button frame the actions, and each forwards to a
 * listener set by the host.
 */
package com.m360.android.challenge.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.m360.android.challenge.R
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel
import com.m360.mobile.course.core.entity.CourseElement

/**
 * A question with its choices, of which the first tap answers; any other element has next.
 */
class ChallengePlayerCourseElementFragment : ChallengeStepFragment() {
    private lateinit var uiModel: ChallengePlayerUiModel.CourseElement
    private var onClose: () -> Unit = {}
    private var onAnswered: (Int) -> Unit = {}
    private var onNext: () -> Unit = {}

    fun setUiModel(uiModel: ChallengePlayerUiModel.CourseElement) {
        this.uiModel = uiModel
    }

    fun setOnCloseClick(listener: () -> Unit) {
        onClose = listener
    }

    fun setOnQuestionAnswered(listener: (Int) -> Unit) {
        onAnswered = listener
    }

    fun setOnNonQuestionCourseElementNext(listener: () -> Unit) {
        onNext = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val element = uiModel.element
        val actions = if (element.type == CourseElement.Type.Question) {
            // The buttons start with an empty action, which is replaced below by one that knows
            // its own index.
            val choices = element.choices.map { button(it) {} }
            choices.forEachIndexed { index, choice ->
                choice.setOnClickListener {
                    // Disabling every choice keeps a second tap from answering again. The index is
                    // the choice's position in element.choices.
                    choices.forEach { it.isEnabled = false }
                    onAnswered(index)
                }
            }
            choices
        } else {
            listOf(button(getString(R.string.next)) { onNext() })
        }
        // The position is zero-based, so it is shown plus one. For example, position 0 with count
        // 5 is shown as element 1 of 5.
        return column(
            text(getString(R.string.element_position, uiModel.position + 1, uiModel.count), 14f),
            text(element.text, 20f),
            *actions.toTypedArray(),
            button(getString(R.string.close)) { onClose() },
        )
    }
}
