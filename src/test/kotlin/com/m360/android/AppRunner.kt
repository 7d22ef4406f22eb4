/*
 * Drives the app in Robolectric from a step file and keeps its own stack of activity controllers
 * in place of the system's back stack. run signs in and builds the first intent from a link, a
 * push channel or the launcher, then starts it. Each later step acts on the top activity. show
 * then settles the screen, starts every activity the app asked for, and pops finished ones while
 * passing their results down. It also prints texts, toasts and new analytics lines, and writes a
 * screenshot. step numbers both the headers and the screenshot files.
 */
package com.m360.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.util.Log
import com.m360.android.core.amplitude.AmplitudeManager
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * The start command's host (run.sh): starts the app from its manifest as a user would, the
 * launcher activity or the activity of a link, then plays the steps of target/app-args.txt:
 * --tap TEXT, --type TEXT (into the focused field), --scroll, --back, --stub-stop, --stub-start, and
 * before them --token T to sign in as another seeded user, --push CHANNEL to open the link from a
 * notification. After each step it prints the screen's texts and writes a
 * screenshot under target/screens/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppRunner {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Controllers of the started activities, with the top last; only activities whose class is in
     * com.m360 are pushed.
     */
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    /**
     * Counts the screens shown; it prefixes both the printed headers and the screenshot names.
     */
    private var step = 0
    /**
     * How many analytics log entries have already been printed, so that each show prints only the
     * new ones.
     */
    private var logged = 0
    /**
     * Port that --stub-stop and --stub-start act on, read from the stub.port system property with
     * 8765 as the default.
     */
    private val port = System.getProperty("stub.port", "8765").toInt()

    @Test
    fun run() {
        // A missing file gives no steps. Blank lines are dropped, and the list is mutable because
        // steps are taken from its front.
        val args = File("target/app-args.txt").takeIf { it.exists() }?.readLines()?.filter(String::isNotEmpty).orEmpty().toMutableList()
        // --token counts only as the first argument. The first removeAt(0) drops the flag and the
        // second takes its value; without it, the default user signs in.
        if (args.firstOrNull() == "--token") Screen.signIn(args.removeAt(0).let { args.removeAt(0) }) else Screen.signIn()
        // --push is read the same way, and only when it comes right after the optional --token.
        val push = if (args.firstOrNull() == "--push") args.removeAt(0).let { args.removeAt(0) } else null
        // A first remaining argument that does not start with -- is the link to open. It is
        // removed so that the loop sees only steps.
        val link = args.firstOrNull()?.takeUnless { it.startsWith("--") }?.also { args.removeAt(0) }
        // Without a link, the package's launcher intent is used; the !! throws if the manifest
        // declares no launcher.
        val first = if (link != null) Intent(Intent.ACTION_VIEW, Uri.parse(link)) else app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // A notification hands its link to the app's link handler, whatever the link's host.
        if (push != null) first.setClassName(app, "com.m360.android.navigation.deeplink.view.DeepLinkActivity").putExtra("from_push_channel", push)
        // The device's browser.
        val browser = android.content.ComponentName("org.mozilla.firefox", "org.mozilla.firefox.Browser")
        // Registers the browser for http and https VIEW intents, so such links resolve to it.
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, android.content.IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
            addDataScheme("http")
        })
        // start pushes nothing when the first intent resolves outside the app; the run then ends
        // with no screen shown.
        start(first)
        if (stack.isEmpty()) return
        show("start ${link ?: ""}")
        while (args.isNotEmpty()) {
            val action = args.removeAt(0)
            // Only --tap and --type take a value, which is the next argument.
            val value = if (action == "--tap" || action == "--type") args.removeAt(0) else null
            // Each step acts on the activity at the top of the local stack.
            val top = stack.last().get()
            // --tap fails the run when no view shows the text. --back cancels an open dialog if
            // there is one, and otherwise presses back on the top activity. --stub-stop finds the
            // processes listening on the port with lsof, destroys each one and waits for it to
            // exit. --stub-start starts the stub again on the same port. Any unknown flag stops
            // the run.
            when (action) {
                "--tap" -> check(Screen.tap(top, value!!)) { "No text \"$value\" on screen" }
                "--type" -> Screen.type(top, value!!)
                "--scroll" -> scroll(top.window.decorView)
                "--back" -> Screen.dialog()?.cancel() ?: top.onBackPressed()
                "--stub-stop" -> ProcessBuilder("lsof", "-t", "-sTCP:LISTEN", "-i", "tcp:$port").start().inputStream.bufferedReader().readLines()
                    .forEach { pid -> ProcessHandle.of(pid.toLong()).ifPresent { it.destroy(); it.onExit().join() } }
                "--stub-start" -> Screen.startStub(port)
                else -> error("Unknown step $action")
            }
            // The header is the step followed by its value, for example "--tap Profile".
            show(listOfNotNull(action, value).joinToString(" "))
        }
    }

    /**
     * Searches depth-first for the first shown view that can scroll. A RecyclerView scrolls by one
     * height and a ScrollView jumps to its bottom. Hidden subtrees are skipped, and any stops at
     * the first child that scrolled.
     */
    private fun scroll(view: android.view.View): Boolean = when {
        !view.isShown -> false
        view is androidx.recyclerview.widget.RecyclerView -> true.also { view.scrollBy(0, view.height) }
        view is android.widget.ScrollView -> true.also { view.fullScroll(android.view.View.FOCUS_DOWN) }
        view is android.view.ViewGroup -> (0 until view.childCount).any { scroll(view.getChildAt(it)) }
        else -> false
    }

    /**
     * The activity comes from the explicit component or, failing that, from the package manager.
     * Intents that resolve outside com.m360, or not at all, are only printed, with a chooser's
     * wrapped intent shown. The rest are built, set up to the resumed state and pushed.
     */
    private fun start(intent: Intent) {
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        if (name == null || !name.startsWith("com.m360")) {
            println("  started outside the app: ${intent.action} ${intent.dataString ?: intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: ""} ${intent.`package` ?: ""}")
            return
        }
        @Suppress("UNCHECKED_CAST")
        stack.addLast(Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup())
    }

    /**
     * Follows what the step started and finished, then prints the top screen.
     */
    private fun show(title: String) {
        // The work is done in six rounds, because an activity started or finished in one round can
        // start or finish another in the next.
        repeat(6) {
            Screen.settle(stack.last().get())
            // Takes every activity start the app has made so far, in order, and pushes each one
            // that belongs to the app.
            while (true) start(shadowOf(app).nextStartedActivity ?: break)
            // The bottom activity is never popped. Each finished top is paused, stopped and
            // destroyed, then its result code and data go to the activity below, which is resumed.
            while (stack.size > 1 && stack.last().get().isFinishing) {
                val finished = stack.removeLast()
                val result = shadowOf(finished.get())
                finished.pause().stop().destroy()
                shadowOf(stack.last().get()).receiveResult(finished.get().intent, result.resultCode, result.resultIntent)
                stack.last().resume()
            }
        }
        // Runs the tasks still queued on the main looper before the screen is read.
        shadowOf(Looper.getMainLooper()).idle()
        val top = stack.last().get()
        // Marks the top as finished when it is finishing, which can happen only to the bottom
        // activity, since it is never popped.
        println("== ${step} $title: ${top.javaClass.simpleName}${if (top.isFinishing) " (finished)" else ""}")
        Screen.texts(top).forEach { println("  | $it") }
        ShadowToast.getTextOfLatestToast()?.let { println("  toast: $it") }
        // Reset so that the next show prints only a toast raised by its own step.
        ShadowToast.reset()
        // Skips the entries printed before; logged is then set to the new total.
        ShadowLog.getLogsForTag(AmplitudeManager.TAG).drop(logged).forEach { println("  analytics: ${it.msg}") }
        logged = ShadowLog.getLogsForTag(AmplitudeManager.TAG).size
        screenshot(top)
        step++
    }

    private fun screenshot(activity: Activity) {
        // After reversing Screen.roots, the first view sets the bitmap size and is drawn first,
        // and the others are drawn centred over it.
        val views = Screen.roots(activity).reversed()
        val root = views.first()
        // maxOf with 1 avoids createBitmap throwing on a root that has not been laid out and still
        // has size zero.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        views.forEach { view ->
            canvas.save()
            canvas.translate((root.width - view.width) / 2f, (root.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        // The name uses the two-digit step and the activity, so step 3 on HomeActivity gives
        // 03-HomeActivity.png.
        val file = File("target/screens/%02d-%s.png".format(step, activity.javaClass.simpleName))
        // Creates target/screens when it does not exist.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        Log.i("AppRunner", "screenshot $file")
        println("  screenshot: $file")
    }
}
