/*
 * Declares the app's Dagger graph: a singleton component created from the application Context. It
 * injects the application and exposes the URL config and the two interceptor delegates that
 * appKoinModule reads. AppModule binds the preferences debug repository as DebugRepository and
 * declares Android injectors for several activities and fragments, most with their own module. It
 * also hands Dagger the global Koin instance.
 */
package com.m360.android.di

import android.content.Context
import com.m360.android.M360Application
import com.m360.android.challenge.ui.player.ChallengePlayerActivity
import com.m360.android.core.debug.core.boundary.DebugRepository
import com.m360.android.core.debug.data.PreferencesDebugRepository
import com.m360.android.core.network.interceptor.ApiVersionInterceptor
import com.m360.android.core.network.interceptor.AuthenticationInterceptor
import com.m360.android.navigation.deeplink.di.DeepLinkModule
import com.m360.android.navigation.deeplink.view.DeepLinkActivity
import com.m360.android.navigation.home.di.HomeModule
import com.m360.android.navigation.home.view.HomeActivity
import com.m360.android.player.elementviewer.di.QuestionViewerModule
import com.m360.android.player.elementviewer.view.QuestionViewerFragment
import com.m360.android.profile.myprofile.di.MyProfileModule
import com.m360.android.profile.myprofile.view.MyProfileFragment
import com.m360.mobile.util.network.UrlConfig
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjectionModule
import dagger.android.ContributesAndroidInjector
import javax.inject.Singleton
import org.koin.core.Koin
import org.koin.core.context.GlobalContext

@Singleton
@Component(modules = [AndroidInjectionModule::class, ApiConfigModule::class, AppModule::class])
interface AppComponent {
    fun inject(application: M360Application)

    /**
     * Exposed so code outside Dagger, such as the Koin module, can read the URL config.
     */
    fun urlConfig(): UrlConfig

    fun authenticationDelegate(): AuthenticationInterceptor.Delegate

    fun versionDelegate(): ApiVersionInterceptor.Delegate

    @Component.Factory
    interface Factory {
        /**
         * The Context is bound as an instance at creation, so any class in the graph can ask for
         * it.
         */
        fun create(@BindsInstance context: Context): AppComponent
    }
}

@Module
abstract class AppModule {
    /**
     * Every request for DebugRepository gets the preferences-backed implementation.
     */
    @Binds
    abstract fun bindDebugRepository(repository: PreferencesDebugRepository): DebugRepository

    /**
     * Generates a subcomponent so HomeActivity is injected with HomeModule's bindings in addition
     * to the app graph.
     */
    @ContributesAndroidInjector(modules = [HomeModule::class])
    abstract fun homeActivity(): HomeActivity

    @ContributesAndroidInjector(modules = [DeepLinkModule::class])
    abstract fun deepLinkActivity(): DeepLinkActivity

    /**
     * No extra module, so this activity only sees the app graph's bindings.
     */
    @ContributesAndroidInjector
    abstract fun challengePlayerActivity(): ChallengePlayerActivity

    @ContributesAndroidInjector(modules = [MyProfileModule::class])
    abstract fun myProfileFragment(): MyProfileFragment

    @ContributesAndroidInjector(modules = [QuestionViewerModule::class])
    abstract fun questionViewerFragment(): QuestionViewerFragment

    companion object {
        /**
         * GlobalContext.get throws while Koin is not started, so Koin must be running before
         * anything needing this is injected; without a scope it is fetched on each request.
         */
        @Provides
        fun provideKoin(): Koin = GlobalContext.get()
    }
}
