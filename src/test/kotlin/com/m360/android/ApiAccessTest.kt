/*
 * Robolectric tests that run the validations access call through the app's Koin graph and check
 * how the app reacts to the server's answer. They cover an authorised call, a wrong or missing
 * token, and a server that rejects the app version and so starts the update screen. They also
 * check the update's fallback to a web page when no store app is installed, and the production
 * base URL used when no debug port is set.
 */
package com.m360.android

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.m360.android.core.debug.core.boundary.DebugRepository
import com.m360.android.di.ApiConfigModule
import com.m360.android.navigation.appupdate.AppUpdateActivity
import com.m360.android.util.AuthenticationDelegate
import com.m360.mobile.validations.validations.core.interactor.HasAccessToValidationsInteractor
import com.m360.mobile.validations.validations.core.interactor.HasAccessToValidationsInteractor.Response
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ApiAccessTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The interactor is looked up in Koin's global context on every call, and runBlocking waits
     * for the suspend call so the test can assert on its Response.
     */
    private fun hasAccess() = runBlocking { GlobalContext.get().get<HasAccessToValidationsInteractor>().execute() }

    /**
     * Mode 0 is private access; null means no token is stored.
     */
    private fun token() = app.getSharedPreferences(AuthenticationDelegate.PREFERENCES, 0).getString(AuthenticationDelegate.KEY_TOKEN, null)

    @Test
    fun `an authorised call is answered`() {
        assertEquals(Response.Success(true), hasAccess())
    }

    @Test
    fun `a refused token fails the call and is forgotten`() {
        // A wrong token must give the Unauthorized failure and also remove the stored token.
        Screen.signIn("wrong-token")
        assertEquals(Response.Failure("Unauthorized"), hasAccess())
        assertNull(token())
    }

    @Test
    fun `a call without a token is refused`() {
        // With no token at all, the call fails with the same Unauthorized message.
        Screen.signIn(token = null)
        assertEquals(Response.Failure("Unauthorized"), hasAccess())
    }

    @Test
    fun `an unsupported version starts the app update, whose OK opens the store`() {
        // The stub gets its own port and a minimum version; it is destroyed in finally so that a
        // failed assertion does not leave it running.
        val stub = Screen.startStub(8791, "--min-version", "8.0.0")
        try {
            Screen.signIn(apiPort = "8791")
            assertEquals(Response.Failure("This version of the app is no longer supported"), hasAccess())
            // The rejected call must also have started an activity, and that activity must be the
            // update screen.
            val update = nextStarted()!!
            assertEquals(AppUpdateActivity::class.java.name, update.component!!.className)
            launch<AppUpdateActivity>(update)
            // Pressing OK must start an intent whose data is the store link for the app's package.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            assertEquals("market://details?id=com.m360.android", nextStarted()!!.dataString)
            // The dialog must still be showing after the click.
            assert(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        } finally {
            stub.destroy()
        }
    }

    @Test
    fun `without a store app the update opens the store's web page`() {
        // With checkActivities on, starting an intent that no activity resolves throws, so only
        // activities registered here can handle the link.
        shadowOf(app).checkActivities(true)
        val browser = ComponentName("org.browser", "org.browser.Browser")
        // A browser is registered for https VIEW intents and nothing for the store scheme, so the
        // update has to fall back to the web page.
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        // The update screen is launched directly, without a rejected call before it.
        launch<AppUpdateActivity>()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.m360.android", nextStarted()!!.dataString)
    }

    @Test
    fun `without a debug port the API is the production server`() {
        // A DebugRepository with no apiPort must give the production base URL.
        val urlConfig = ApiConfigModule().provideUrlConfig(object : DebugRepository {
            override val apiPort: String? = null
        })
        assertEquals("https://api.m360.invalid/", urlConfig.baseUrl)
    }
}
