/*
 * Builds a read-only fragment for a question: its text, then its choices, with the right ones
 * marked using the right_choice string. The factory prepares the lines and passes them in a
 * bundle. The viewer fragment reads that bundle back under the same two keys. Only these two
 * classes in the file use the keys.
 */
package com.m360.android.player.courseelements.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.m360.android.player.R
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.util.Id

class CourseElementFragmentFactory(private val context: Context) {
    /**
     * In viewer mode a question shows its text and its choices, the right ones marked.
     */
    @Suppress("UNUSED_PARAMETER")
    fun newInstance(element: CourseElement, courseId: Id<Course>, mode: CourseElementContract.Mode): Fragment {
        // rightAnswers holds choice indexes. With choices A, B, C and right answer 1, only B is
        // formatted with right_choice.
        val lines = element.choices.mapIndexed { index, choice ->
            if (index in element.rightAnswers) context.getString(R.string.right_choice, choice) else choice
        }
        return CourseElementViewerFragment().apply {
            // The lines go in as an array because a bundle stores a string array, not a list.
            arguments = bundleOf(ARG_TEXT to element.text, ARG_LINES to lines.toTypedArray())
        }
    }
}

/**
 * Keys shared by the factory and the viewer fragment, so both sides always agree.
 */
private const val ARG_TEXT = "text"
private const val ARG_LINES = "lines"

class CourseElementViewerFragment : Fragment() {
    /**
     * requireArguments throws when the fragment was not created by the factory, so the factory is
     * the only way to build a working instance.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                text = requireArguments().getString(ARG_TEXT)
                textSize = 18f
            })
            // A missing lines array shows the question text alone.
            requireArguments().getStringArray(ARG_LINES).orEmpty().forEach { line -> addView(TextView(context).apply { text = line }) }
        }
}
