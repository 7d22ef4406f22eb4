/*
 * Builds the deep-link screen's Dagger graph. The one DeepLinkActivity instance is bound as the
 * contract View, as Activity and as LifecycleOwner, and the presenter, flow controller, browser
 * chooser and activity starter interfaces are mapped to their implementations. The companion
 * supplies plain values: a list of package names, the PackageManager, the deep link host string
 * and a push flag. That flag, read from the activity's launch intent, decides which implementation
 * is handed out as the unqualified DeepLinkResolver.
 */
package com.m360.android.navigation.deeplink.di

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.lifecycle.LifecycleOwner

import com.m360.android.BuildConfig
import com.m360.android.R
import com.m360.android.navigation.deeplink.DeepLinkContract
import com.m360.android.navigation.deeplink.flow.DeepLinkFlowController
import com.m360.android.navigation.deeplink.flow.browser.BrowserIntentChooser
import com.m360.android.navigation.deeplink.flow.browser.BrowserIntentChooserImpl
import com.m360.android.navigation.deeplink.flow.starter.ActivityStarter
import com.m360.android.navigation.deeplink.flow.starter.ActivityStarterImpl
import com.m360.android.navigation.deeplink.presenter.DeepLinkPresenter
import com.m360.android.navigation.deeplink.presenter.resolve.AmplitudeDeepLinkResolverProxy
import com.m360.android.navigation.deeplink.presenter.resolve.DeepLinkResolver
import com.m360.android.navigation.deeplink.presenter.resolve.DeepLinkResolverImpl
import com.m360.android.navigation.deeplink.view.DeepLinkActivity

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Named

import kotlin.jvm.JvmStatic

@Module
abstract class DeepLinkModule {

    @Binds
    abstract fun bindView(view: DeepLinkActivity): DeepLinkContract.View

    @Binds
    abstract fun bindPresenter(presenter: DeepLinkPresenter): DeepLinkContract.Presenter

    @Binds
    abstract fun bindFlowController(flowController: DeepLinkFlowController): DeepLinkContract.FlowController

    /**
     * Binding the activity as Activity is what lets provideIsFromPush read its launch intent.
     */
    @Binds
    abstract fun bindActivity(activity: DeepLinkActivity): Activity

    @Binds
    abstract fun bindLifecycleOwner(activity: DeepLinkActivity): LifecycleOwner

    @Binds
    abstract fun bindBrowserIntentChooser(
        chooser: BrowserIntentChooserImpl
    ): BrowserIntentChooser

    @Binds
    abstract fun bindActivityStarter(activityStarter: ActivityStarterImpl): ActivityStarter;

    /**
     * The name keeps the plain resolver reachable without clashing with the unqualified
     * DeepLinkResolver that provideResolver supplies.
     */
    @Binds
    @Named(NAME_BASE_RESOLVER)
    abstract fun bindBaseResolver(resolver: DeepLinkResolverImpl): DeepLinkResolver

    @Module
    companion object {

        const val NAME_BASE_RESOLVER = "baseResolver"

        @JvmStatic
        @Provides
        fun providePackagesToExclude(): List<String> {
            // Contains this app's own application id and one browser package.
            return listOf(BuildConfig.APPLICATION_ID, "com.opera.browser")
        }

        @JvmStatic
        @Provides
        fun providePackageManager(context: Context): PackageManager {
            return context.packageManager
        }

        @JvmStatic
        @Provides
        @Named("deep_link_domain")
        fun provideDeepLinkDomain(context: Context): String {
            // Read from resources on each provision, so the host follows the string resource and
            // is not hardcoded here.
            return context.getString(R.string.deep_link_host)
        }

        /**
         * True only when an intent exists and carries the extra; a null intent falls through the
         * safe call and compares as false. The binding is an unqualified Boolean, so any Boolean
         * injected in this graph receives this value.
         */
        @JvmStatic
        @Provides
        fun provideIsFromPush(activity: Activity): Boolean =
            activity.intent?.hasExtra("from_push_channel") == true

        @JvmStatic
        @Provides
        fun provideResolver(
            isFromPush: Boolean,
            deepLinkResolver: DeepLinkResolverImpl,
            amplitudeResolver: AmplitudeDeepLinkResolverProxy
        ): DeepLinkResolver {
            // Example: launched with the push extra, the graph gets DeepLinkResolverImpl directly;
            // any other launch gets the Amplitude proxy.
            return if (isFromPush) deepLinkResolver else amplitudeResolver
        }
    }
}
