/*
 * Defines the app's own Koin definitions. The API config is built once, on first request, from the
 * Dagger graph: the URL config's base URL and an HTTP client carrying the authentication and API
 * version interceptors. The other entries are factories that make a new instance on each request,
 * some from another Koin definition and some from parameters the caller passes.
 */
package com.m360.android.di

import androidx.fragment.app.FragmentManager
import com.m360.android.achievements.ui.AchievementSummaryNavigator
import com.m360.android.core.amplitude.AmplitudeManager
import com.m360.android.core.network.interceptor.ApiVersionInterceptor
import com.m360.android.core.network.interceptor.AuthenticationInterceptor
import com.m360.android.dashboard.analytics.AmplitudeDashboardAnalytics
import com.m360.mobile.challenge.data.ChallengeApi
import com.m360.mobile.challenge.ui.player.ChallengePlayerContract
import com.m360.mobile.challenge.ui.player.presenter.ChallengePlayerPresenter
import com.m360.mobile.dashboard.analytics.DashboardAnalytics
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.network.ApiConfig
import com.m360.mobile.util.network.UrlConfig
import com.m360.mobile.validations.validations.core.interactor.GetPendingValidationCountInteractor
import com.m360.mobile.validations.validations.core.interactor.HasAccessToValidationsInteractor
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import org.koin.dsl.module

/**
 * The app's own Koin definitions. The API config is built on first use from the Dagger graph: the
 * URL config and the delegates of the two interceptors that every API call goes through.
 */
fun appKoinModule(component: AppComponent) = module {
    // As a single, every API client shares this one config and its one HTTP client.
    single {
        val urlConfig = component.urlConfig()
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthenticationInterceptor(component.authenticationDelegate()))
            .addInterceptor(ApiVersionInterceptor(component.versionDelegate(), UrlConfig.Production.appVersionName))
            .build()
        ApiConfig(urlConfig.baseUrl, client)
    }
    factory { AmplitudeManager() }
    factory<DashboardAnalytics> { AmplitudeDashboardAnalytics(get()) }
    factory { UserImageFactory() }
    factory { HasAccessToValidationsInteractor(get()) }
    factory { GetPendingValidationCountInteractor(get()) }
    // The caller passes its FragmentManager when asking for the navigator.
    factory { (fragmentManager: FragmentManager) -> AchievementSummaryNavigator(fragmentManager) }
    // Parameters are read by position, so callers must pass the view first and the scope second;
    // the ChallengeApi gets the shared ApiConfig.
    factory<ChallengePlayerContract.Presenter> { (view: ChallengePlayerContract.View, scope: CoroutineScope) ->
        ChallengePlayerPresenter(scope, view, ChallengeApi(get()))
    }
}
