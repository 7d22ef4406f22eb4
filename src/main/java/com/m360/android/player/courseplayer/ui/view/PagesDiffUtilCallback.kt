/*
 * Compares two lists of course player pages so DiffUtil can work out which pages were added,
 * removed, moved or changed. Element and correction pages match on their course element id and
 * only against the same variant. An End page matches any End page.
 */
package com.m360.android.player.courseplayer.ui.view

import androidx.recyclerview.widget.DiffUtil

import com.m360.android.player.courseplayer.ui.model.CoursePlayerUiModel

class PagesDiffUtilCallback(private val oldValue: List<CoursePlayerUiModel.Content.Page>, private val newValue: List<CoursePlayerUiModel.Content.Page>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldValue.size

    override fun getNewListSize(): Int = newValue.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldPage = oldValue[oldItemPosition]
        val newPage = newValue[newItemPosition]
        // The branch follows the old page's variant. If the new page is another variant, the safe
        // cast yields null and the result is false: an old CourseElement with id 5 against a new
        // Correction with id 5 gives false.
        return when (oldPage) {
            is CoursePlayerUiModel.Content.Page.CourseElement -> oldPage.courseElement.id == (newPage as? CoursePlayerUiModel.Content.Page.CourseElement)?.courseElement?.id
            is CoursePlayerUiModel.Content.Page.End -> newPage is CoursePlayerUiModel.Content.Page.End
            is CoursePlayerUiModel.Content.Page.Correction -> oldPage.courseElement.id == (newPage as? CoursePlayerUiModel.Content.Page.Correction)?.courseElement?.id
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldPage = oldValue[oldItemPosition]
        val newPage = newValue[newItemPosition]
        // Element and correction pages count as unchanged whenever their ids match, so other field
        // changes on them report no content change. End pages compare with full equality.
        return when (oldPage) {
            is CoursePlayerUiModel.Content.Page.CourseElement -> oldPage.courseElement.id == (newPage as? CoursePlayerUiModel.Content.Page.CourseElement)?.courseElement?.id
            is CoursePlayerUiModel.Content.Page.End -> oldPage == newPage
            is CoursePlayerUiModel.Content.Page.Correction -> oldPage.courseElement.id == (newPage as? CoursePlayerUiModel.Content.Page.Correction)?.courseElement?.id
        }
    }
}
