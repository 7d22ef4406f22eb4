package com.m360.mobile.dashboard.core.entity

import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Id
import com.m360.mobile.util.Timestamp

data class Session(val id: Id<Session>, val title: String, val endDate: Timestamp)

/**
 * A session the signed-in trainer follows, with each learner's progress.
 */
data class MySession(val id: Id<Session>, val title: String, val endDate: Timestamp, val learners: List<Learner>) {
    data class Learner(val id: Id<User>, val progress: Progress) {
        /**
         * Built from the API's lowercase progress by capitalising its first letter, so these names
         * must match those strings exactly.
         */
        enum class Progress { Subscribed, Started, Finished }
    }
}

/**
 * Progress and score are percentages; progress is null for a learner who has not started.
 */
data class UserProgress(val id: Id<User>, val name: String, val progress: Double?, val score: Double?)
