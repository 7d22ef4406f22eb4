package com.m360.android.player.courseelements.ui

/**
 * Viewer is the only mode, and the factory does not read the value it is given.
 */
interface CourseElementContract {
    /**
     * Viewer shows an element as read-only, with its right answers.
     */
    enum class Mode { Viewer }
}
