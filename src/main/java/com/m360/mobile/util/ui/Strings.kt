package com.m360.mobile.util.ui

import android.content.Context

/**
 * Reads the app's string resources by key; a plural resource of that key is used when the first
 * argument is a count. The application sets the context at start.
 */
object Strings {
    lateinit var context: Context

    fun get(key: String, vararg args: Any): String {
        val resources = context.resources
        val plural = resources.getIdentifier(key, "plurals", context.packageName)
        val count = args.firstOrNull()
        // Only an Int first argument selects the plural, and it is also passed on as a format
        // argument.
        if (plural != 0 && count is Int) return resources.getQuantityString(plural, count, *args)
        // An unknown key gives identifier 0, which getString cannot find.
        return context.getString(resources.getIdentifier(key, "string", context.packageName), *args)
    }
}
