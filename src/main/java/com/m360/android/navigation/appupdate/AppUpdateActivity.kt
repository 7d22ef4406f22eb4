package com.m360.android.navigation.appupdate

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.m360.android.BuildConfig
import com.m360.android.R

/**
 * An empty `Activity` that is shown when the current app is incompatible with the API.
 *
 * It displays a message telling the user about the incompatibility and prompts him/her to update via
 * the store (Google Play store).
 */
class AppUpdateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dialog = AlertDialog.Builder(this)
            .setMessage(R.string.alert_api_version)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { finish() }
            .setCancelable(false)
            .create()

        // The click listener must be attached after creation, because the dialog's button only
        // exists once it is shown.
        dialog.setButtonActionWithoutDismiss()
            .show()
    }

    /** Make the dialog button prevent dismissing when clicked. */
    private fun AlertDialog.setButtonActionWithoutDismiss() =
        apply {
            setOnShowListener {
                // Replacing the button's listener keeps the dialog open after a tap, so the user
                // cannot leave without updating; cancelling is also disabled.
                getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    routeToStore()
                }
            }
        }

    /**
     * If Google Play store is detected it should open the Deep Link inside it, otherwise will open
     * the URL from a browser.
     */
    private fun routeToStore() {
        try {
            // The market scheme opens the store app directly; it throws when no app handles that
            // scheme.
            startUrlIntent("market://details?id=" + BuildConfig.APPLICATION_ID)
        } catch (exception: ActivityNotFoundException) {
            // Falls back to the store web page, which any browser can open.
            startUrlIntent("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID)
        }
    }

    private fun startUrlIntent(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {

        fun createIntent(context: Context) =
            Intent(context, AppUpdateActivity::class.java).apply {
                // Needed because callers may start this from a non-activity context, such as the
                // application.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }
}
