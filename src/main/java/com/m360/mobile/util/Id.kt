package com.m360.mobile.util

/**
 * Typed identifier: the type parameter only tells which entity the raw id belongs to.
 */
data class Id<T>(val raw: String)

/**
 * The type comes from the target, e.g. val id: Id<User> = raw.toId().
 */
fun <T> String.toId(): Id<T> = Id(this)
