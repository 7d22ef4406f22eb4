package com.m360.mobile.course.core.entity

import com.m360.mobile.util.Id

/**
 * Marks the ids of courses.
 */
interface Course

/**
 * One element of a course: a question with its choices, or a text to read. The right answers are
 * known once the question is corrected.
 */
data class CourseElement(
    val id: Id<CourseElement>,
    val type: Type,
    val text: String,
    val choices: List<String> = emptyList(),
    val rightAnswers: List<Int> = emptyList(),
) {
    /**
     * Only these two kinds exist, so a when over Type needs no else branch.
     */
    enum class Type { Question, Text }
}
