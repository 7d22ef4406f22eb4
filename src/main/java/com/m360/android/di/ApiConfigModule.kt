/*
 * A Dagger module that supplies networking dependencies, some of them bridged from Koin. apiConfig
 * is resolved lazily through KoinComponent's inject and then handed to Dagger. The other providers
 * adapt app-level delegates to the interceptor Delegate interfaces by forwarding each call, or
 * expose concrete implementations under their interface types. Every provider is scoped
 * @Singleton, so Dagger creates each value at most once per component.
 */
package com.m360.android.di

import com.m360.android.core.debug.core.boundary.DebugRepository
import com.m360.android.core.network.ApiErrorReporterImpl
import com.m360.android.core.network.api.ApiErrorReporter
import com.m360.android.core.network.api.HttpLogger
import com.m360.android.core.network.interceptor.ApiVersionInterceptor
import com.m360.android.core.network.interceptor.AuthenticationInterceptor
import com.m360.android.core.utils.network.AppNetworkChecker
import com.m360.android.util.ApiVersionInterceptorDelegate
import com.m360.android.util.AuthenticationDelegate
import com.m360.mobile.util.network.ApiConfig
import com.m360.mobile.util.network.NetworkChecker
import com.m360.mobile.util.network.UrlConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Module
class ApiConfigModule : KoinComponent {
	val apiConfig: ApiConfig by inject()

	@Provides
	@Singleton
	fun provideUrlConfig(debugRepository: DebugRepository): UrlConfig = UrlConfig.Production.apply {
		appVersionName = "7.21.0"
		containerNumber = debugRepository.apiPort?.toInt()
	}

	@Provides
	@Singleton
	fun provideMultiplatformApiConfig() = apiConfig

	@Provides
	@Singleton
	fun provideApiLogger(): HttpLogger? {
		// The logger is built but never provided: HTTP logging is disabled
		object : HttpLogger {
			override fun log(message: String) {}
		}
		return null
	}

	@Provides
	@Singleton
	fun provideAuthenticationDelegate(
		authenticationDelegate: AuthenticationDelegate,
	): AuthenticationInterceptor.Delegate = object : AuthenticationInterceptor.Delegate {
		// The token is read from the delegate on every access rather than captured once, so later
		// requests see a refreshed token.
		override val token: String?
			get() = authenticationDelegate.token

		override fun onUnauthorized() {
			authenticationDelegate.onUnauthorized()
		}
	}

	@Provides
	@Singleton
	fun provideVersionDelegate(
		versionDelegate: ApiVersionInterceptorDelegate,
	): ApiVersionInterceptor.Delegate = object : ApiVersionInterceptor.Delegate {
		override fun onVersionNotSupported() {
			versionDelegate.onVersionNotSupported()
		}
	}

	@Provides
	@Singleton
	fun provideApiErrorReporter(
		reporter: ApiErrorReporterImpl,
	): ApiErrorReporter = reporter

	@Provides
	@Singleton
	fun providesNetworkChecker(
		appNetworkChecker: AppNetworkChecker,
	): NetworkChecker = appNetworkChecker
}
