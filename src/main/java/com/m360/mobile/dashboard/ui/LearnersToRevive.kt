/*
 * Builds the dashboard summary of learners who still need a nudge. Learners who have not started
 * take priority over those who have not finished. When neither group has anyone, the summary
 * reports completion and turns reminders off. The percentage is the share of all learners who are
 * outside the reported group.
 */
package com.m360.mobile.dashboard.ui

import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Id
import com.m360.mobile.util.ui.Strings

data class LearnersToRevive(val userIds: List<Id<User>>, val highlight: String, val message: String, val percentage: Float, val canSendReminder: Boolean) {
    companion object {
        /**
         * Only one group is ever reported, so a non-empty start list hides the finish list
         * completely.
         */
        internal fun build(learnersToStart: List<Id<User>>, learnersToFinish: List<Id<User>>, learnersCount: Int) =
            if (learnersToStart.isNotEmpty())
                buildStartLearnersToRevive(learnersToStart = learnersToStart, learnersCount = learnersCount)
            else if (learnersToFinish.isNotEmpty())
                buildFinishUsersToRevive(learnersToFinish = learnersToFinish, learnersCount = learnersCount)
            else
                buildNoneLearnersToRevive()

        /**
         * For example, 10 learners with 3 not started gives (10 - 3) / 10 = 0.7.
         */
        private fun buildStartLearnersToRevive(learnersToStart: List<Id<User>>, learnersCount: Int) = LearnersToRevive(
            userIds = learnersToStart,
            highlight = Strings.get("x_learners", learnersToStart.size),
            message = Strings.get("have_not_started_this_session"),
            percentage = (learnersCount - learnersToStart.size) * 1f / learnersCount,
            canSendReminder = true
        )

        private fun buildFinishUsersToRevive(learnersToFinish: List<Id<User>>, learnersCount: Int) = LearnersToRevive(
            userIds = learnersToFinish,
            highlight = Strings.get("x_learners", learnersToFinish.size),
            message = Strings.get("have_not_finished_this_session"),
            percentage = (learnersCount - learnersToFinish.size) * 1f / learnersCount,
            canSendReminder = true
        )

        /**
         * With no one left, the highlight is empty, progress is full, and there is nobody to
         * remind.
         */
        private fun buildNoneLearnersToRevive() = LearnersToRevive(
            userIds = emptyList(),
            highlight = "",
            message = Strings.get("all_learners_finished_the_session"),
            percentage = 1f,
            canSendReminder = false
        )
    }
}
