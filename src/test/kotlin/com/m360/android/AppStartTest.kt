/*
 * Checks the application's startup wiring in Robolectric. The Android injector must come from
 * Dagger and Koin must be running. The launcher intent must target HomeActivity. Once launched,
 * Home must hold its presenter and show the tabs and a seeded feed entry.
 */
package com.m360.android

import com.m360.android.navigation.home.view.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {
    @Test
    fun `the application starts Dagger and Koin and the launcher Home is resumed, injected and on the feed`() {
        val app = RuntimeEnvironment.getApplication() as M360Application
        assertTrue(app.androidInjector.javaClass.name.startsWith("dagger.android"))
        // GlobalContext.get() throws when Koin has not been started, so this call by itself is the
        // check.
        GlobalContext.get()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertTrue(launcher.component!!.className == HomeActivity::class.java.name)
        val home = launch<HomeActivity>(launcher)
        // A class-name check confirms that the presenter was injected into the activity.
        assertTrue(home.presenter.javaClass.simpleName == "HomePresenter")
        assertTrue(Screen.texts(home).containsAll(listOf("Feed", "Catalog", "Profile", "Alice finished Negotiation basics")))
    }
}
