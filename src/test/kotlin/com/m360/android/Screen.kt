package com.m360.android

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.m360.android.core.debug.data.PreferencesDebugRepository
import com.m360.android.util.AuthenticationDelegate
import com.m360.mobile.util.network.ApiConfig
import java.io.File
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * What a user's eyes and hands do on the app under Robolectric: read the texts on screen (views and
 * Compose), tap a text, type, and let the app work (main looper and the stub server's answers).
 */
object Screen {
    /**
     * The seed is read relative to the working directory, so tests run from the module root.
     */
    val seed by lazy { JSONObject(File("stubs/seed.json").readText()) }
    /**
     * The stub.port system property overrides the default 8765.
     */
    val port: String = System.getProperty("stub.port", "8765")

    /**
     * The start's sign-in stand-in: the seed's token, and the stub server as the API.
     */
    fun signIn(token: String? = seed.getJSONObject("tokens").keys().next(), apiPort: String = port) {
        // The default token is the first key of the seed's "tokens"; commit writes before the next
        // activity reads it.
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(AuthenticationDelegate.PREFERENCES, 0).edit().putString(AuthenticationDelegate.KEY_TOKEN, token).commit()
        app.getSharedPreferences(PreferencesDebugRepository.PREFERENCES, 0).edit().putString(PreferencesDebugRepository.KEY_API_PORT, apiPort).commit()
    }

    /**
     * Only a dialog still showing counts; a dismissed latest dialog gives null.
     */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * The dialog comes first, so a tap reaches a shown dialog before the activity beneath it.
     */
    fun roots(activity: Activity): List<View> = listOfNotNull(dialog()?.window?.decorView, activity.window.decorView)

    /**
     * Runs the main looper while the stub answers, until no call runs and the texts stop changing.
     */
    fun settle(activity: Activity, rounds: Int = 200) {
        // Returns once the texts have stayed the same for 15 rounds and no call is running, so at
        // least 15 × (40 ms + 100 ms); after 200 rounds it returns without failing.
        val client = GlobalContext.get().get<ApiConfig>().client
        var last = emptyList<String>()
        var still = 0
        repeat(rounds) {
            // The sleep is real time for the network threads; idleFor only advances Robolectric's
            // clock.
            Thread.sleep(40)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val now = texts(activity)
            still = if (now == last) still + 1 else 0
            last = now
            // Stable texts alone could hide a call still waiting on the stub.
            if (still >= 15 && client.dispatcher.runningCallsCount() == 0) return
        }
    }

    fun texts(activity: Activity): List<String> = roots(activity).flatMap(::texts)

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        // An empty field reads as its hint, so a field is found by its label.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf(String::isNotBlank) ?: (view as? EditText)?.hint?.toString())
        else -> (view as? RootForTest)?.let { root -> nodes(root).mapNotNull { it.text() } }.orEmpty() +
            (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } }.orEmpty()
    }

    private fun nodes(root: RootForTest) = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

    /**
     * Text first, else the content description; blank values are dropped.
     */
    private fun SemanticsNode.text() =
        (config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") ?: config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "))
            ?.takeIf(String::isNotBlank)

    /**
     * Taps the first shown view or Compose node whose text is [text] (or contains it); a field is
     * focused. Returns false when no such text is on screen.
     */
    fun tap(activity: Activity, text: String): Boolean =
        roots(activity).any { tap(it, text, exact = true) } || roots(activity).any { tap(it, text, exact = false) }

    /**
     * The public tap tries an exact match on every root before any partial, case-insensitive one,
     * so a short label does not hit a longer text first.
     */
    private fun tap(view: View, text: String, exact: Boolean): Boolean {
        fun matches(value: String?) = value != null && (if (exact) value == text else value.contains(text, ignoreCase = true))
        if (!view.isShown) return false
        if (view is RootForTest) {
            val node = nodes(view).firstOrNull { matches(it.text()) && it.config.getOrNull(SemanticsActions.OnClick) != null }
            // A node with no action still counts as tapped.
            if (node != null) return node.config[SemanticsActions.OnClick].action?.invoke() ?: true
        }
        if (view is TextView && (matches(view.text?.toString()) || (view is EditText && matches(view.hint?.toString())))) {
            // The click goes to the nearest clickable ancestor, as a label's TextView is often not
            // clickable itself.
            if (view is EditText) view.requestFocus() else clickable(view).performClick()
            return true
        }
        return view is ViewGroup && (0 until view.childCount).any { tap(view.getChildAt(it), text, exact) }
    }

    /**
     * Stops at the top view when nothing on the way up is clickable.
     */
    private fun clickable(view: View): View = if (view.isClickable || view.parent !is View) view else clickable(view.parent as View)

    fun type(activity: Activity, text: String) {
        // Types into the focused field, which a tap on it has focused.
        val field = roots(activity).firstNotNullOfOrNull { it.findFocus() as? EditText } ?: error("No field has the focus")
        field.setText(text)
    }

    /**
     * A stub server of its own, for a run or test that needs it stopped, started late or otherwise
     * set; its log goes to target/stub.log, as it may outlive the JVM.
     */
    fun startStub(port: Int, vararg options: String): Process =
        ProcessBuilder("python3", "stubs/server.py", "--port", "$port", *options).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.appendTo(java.io.File("target/stub.log"))).start()
            .also { process -> repeat(50) { if (runCatching { java.net.Socket("localhost", port).close() }.isSuccess) return process; Thread.sleep(100) } }
}

/**
 * A test of the app as the manifest starts it, signed in as the seed's first user against the stub
 * server; each test has its own Application, so Koin is stopped after it.
 */
abstract class AppTest {
    /**
     * Signs in before each test, so the app reads the token when it starts.
     */
    @Before
    fun signIn() = Screen.signIn()

    /**
     * Each test's new Application starts Koin again, so it is stopped after every test.
     */
    @After
    fun stopKoinAfter() = stopKoin()

    /**
     * setup takes the activity through to resumed, then settle waits for its loading.
     */
    inline fun <reified T : Activity> launch(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get().also { Screen.settle(it) }

    /**
     * Takes the oldest started intent not yet read, or null when there is none.
     */
    fun nextStarted(): Intent? = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

}
