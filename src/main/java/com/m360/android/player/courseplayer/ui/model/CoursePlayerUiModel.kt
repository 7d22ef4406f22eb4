package com.m360.android.player.courseplayer.ui.model

sealed class CoursePlayerUiModel {
    sealed class Content : CoursePlayerUiModel() {
        /**
         * A page of the course player: an element, the end of the course, or an element's
         * correction.
         */
        sealed class Page {
            /**
             * Named like the entity, so the entity type is written out in full.
             */
            data class CourseElement(val courseElement: com.m360.mobile.course.core.entity.CourseElement) : Page()
            data object End : Page()
            /**
             * Holds the same kind of element as CourseElement; only the page kind tells them
             * apart.
             */
            data class Correction(val courseElement: com.m360.mobile.course.core.entity.CourseElement) : Page()
        }
    }
}
