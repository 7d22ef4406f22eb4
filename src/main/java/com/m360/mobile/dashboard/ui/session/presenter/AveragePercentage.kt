package com.m360.mobile.dashboard.ui.session.presenter

/**
 * Mean of percentages, a missing value counting as 0; an empty list gives 0.
 */
internal fun List<Double?>.averagePercentage(): Double = if (isEmpty()) 0.0 else sumOf { it ?: 0.0 } / size
