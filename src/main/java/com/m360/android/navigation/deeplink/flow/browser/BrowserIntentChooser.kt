package com.m360.android.navigation.deeplink.flow.browser

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import javax.inject.Inject

interface BrowserIntentChooser {
    /**
     * A chooser of the apps that can open the link, or null when none is left.
     */
    fun createChooser(link: Uri): Intent?
}

/**
 * Offers every app that opens the link but the excluded packages (this app among them), so the
 * link never comes back here.
 */
class BrowserIntentChooserImpl @Inject constructor(
    private val packageManager: PackageManager,
    private val packagesToExclude: List<String>,
) : BrowserIntentChooser {
    override fun createChooser(link: Uri): Intent? {
        // The query returns one entry per matching activity, so one app can appear several times;
        // distinct keeps one intent per package.
        val intents = packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, link), 0)
            .map { it.activityInfo.packageName }
            .distinct()
            .filterNot { it in packagesToExclude }
            .map { Intent(Intent.ACTION_VIEW, link).setPackage(it) }
        if (intents.isEmpty()) return null
        // The first intent becomes the chooser's target and the rest are extra entries. With
        // packages A, B, C the target is A and the initial intents are [B, C].
        return Intent.createChooser(intents.first(), null)
            .putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.drop(1).toTypedArray())
    }
}
