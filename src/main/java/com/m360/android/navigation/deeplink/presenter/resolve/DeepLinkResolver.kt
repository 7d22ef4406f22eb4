/*
 * Maps an incoming link to one of a closed set of destinations. The base resolver checks the host
 * against the injected domain and then matches the path segments. The proxy wraps that resolver
 * under a named binding and logs each answer to analytics. Callers see only the interface, so the
 * proxy can be bound in place of the base resolver without either one changing.
 */
package com.m360.android.navigation.deeplink.presenter.resolve

import android.net.Uri
import com.m360.android.core.amplitude.AmplitudeManager
import com.m360.android.navigation.deeplink.di.DeepLinkModule
import javax.inject.Inject
import javax.inject.Named

/**
 * Every place a deep link can lead. The flow controller's `when` must handle each subclass.
 */
sealed class DeepLinkDestination {
    data class Challenge(val challengeId: String) : DeepLinkDestination()
    data class SessionStats(val sessionId: String) : DeepLinkDestination()
    data object MySessions : DeepLinkDestination()
    data object Home : DeepLinkDestination()
    data class Browser(val link: Uri) : DeepLinkDestination()
}

interface DeepLinkResolver {
    fun resolve(link: Uri): DeepLinkDestination
}

/**
 * On the app's domain: /challenges/<id>, /dashboard/sessions/<id>, /dashboard..., anything else
 * is Home. A link on another host goes to a browser.
 */
class DeepLinkResolverImpl @Inject constructor(
    @Named("deep_link_domain") private val domain: String,
) : DeepLinkResolver {
    override fun resolve(link: Uri): DeepLinkDestination {
        // The comparison is exact, so a subdomain or a link with no host, where host is null, is
        // sent to a browser.
        if (link.host != domain) return DeepLinkDestination.Browser(link)
        // For "/dashboard/sessions/42" the segments are ["dashboard", "sessions", "42"].
        val segments = link.pathSegments
        return when {
            // "/challenges/abc" gives Challenge("abc"), but "/challenges" alone or
            // "/challenges/abc/x" falls through to Home.
            segments.size == 2 && segments[0] == "challenges" -> DeepLinkDestination.Challenge(segments[1])
            // The segment count must be exactly 3. "/dashboard/sessions/42" gives
            // SessionStats("42"), while "/dashboard/sessions" has two segments and falls to the
            // next case.
            segments.size == 3 && segments[0] == "dashboard" && segments[1] == "sessions" -> DeepLinkDestination.SessionStats(segments[2])
            // Any other path that starts with "dashboard", including "/dashboard/sessions" with no
            // id, opens MySessions.
            segments.firstOrNull() == "dashboard" -> DeepLinkDestination.MySessions
            else -> DeepLinkDestination.Home
        }
    }
}

/**
 * Records each resolved link in analytics, then answers what the base resolver answers.
 */
class AmplitudeDeepLinkResolverProxy @Inject constructor(
    @Named(DeepLinkModule.NAME_BASE_RESOLVER) private val resolver: DeepLinkResolver,
    private val amplitudeManager: AmplitudeManager,
) : DeepLinkResolver {
    /**
     * Logging happens after resolution, so the event carries the destination's simple class name,
     * such as "Challenge" or "Home", alongside the full link.
     */
    override fun resolve(link: Uri): DeepLinkDestination = resolver.resolve(link).also { destination ->
        amplitudeManager.logEvent(
            analyticsEvent = "Mobile Deep Link",
            eventProperties = mapOf("link" to link.toString(), "destination" to destination.javaClass.simpleName),
        )
    }
}
