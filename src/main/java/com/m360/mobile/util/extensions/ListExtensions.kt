/*
 * Returns the first matching index, or null in place of indexOfFirst's -1.
 */
package com.m360.mobile.util.extensions

inline fun <T> List<T>.indexOfOrNull(predicate: (T) -> Boolean): Int? = indexOfFirst(predicate).takeIf { it >= 0 }
