package com.m360.mobile.challenge.core.model

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Id

/**
 * A quiz played against other learners, element by element.
 */
data class Challenge(
    val id: Id<Challenge>,
    val title: String,
    val elements: List<CourseElement>,
    val challengers: List<Id<User>>,
)
