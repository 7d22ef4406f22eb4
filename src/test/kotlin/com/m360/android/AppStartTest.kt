package com.m360.android

import com.m360.android.navigation.home.view.HomeActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun `the application starts Dagger and Koin and the launcher Home is resumed and injected`() {
        val app = RuntimeEnvironment.getApplication() as M360Application
        assertTrue(app.androidInjector.javaClass.name.startsWith("dagger.android"))
        GlobalContext.get()
        Screen.signIn()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val home = Robolectric.buildActivity(HomeActivity::class.java, launcher).setup().get()
        assertTrue(home.presenter.javaClass.simpleName == "HomePresenter")
        Screen.settle(home)
        assertTrue(Screen.texts(home).containsAll(listOf("Feed", "Catalog", "Profile", "Alice finished Negotiation basics")))
    }
}
