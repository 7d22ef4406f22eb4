/*
 * Sets up the app when its process starts: it hands the application to Strings, builds the Dagger
 * component, starts Koin with the dashboard, flow controller and app modules, then injects the
 * application. The injected androidInjector is what Dagger's Android support asks for when it
 * injects activities and fragments.
 */
package com.m360.android

import android.app.Application
import com.m360.android.di.DaggerAppComponent
import com.m360.android.di.appKoinModule
import com.m360.android.flowcontroller.flowControllerModule
import com.m360.mobile.dashboard.di.dashboardCommonModules
import com.m360.mobile.util.ui.Strings
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import org.koin.core.context.startKoin

class M360Application : Application(), HasAndroidInjector {
    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onCreate() {
        super.onCreate()
        Strings.context = this
        val component = DaggerAppComponent.factory().create(this)
        // Koin first: the Dagger graph reads the API config from it.
        startKoin { modules(dashboardCommonModules + flowControllerModule + appKoinModule(component)) }
        // This call fills androidInjector, so it must come after startKoin; reading the lateinit
        // field before this line throws.
        component.inject(this)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
