/*
 * Shows a user's achievements inside a container that belongs to another screen.
 * AchievementSummaryNavigator puts an AchievementSummaryFragment into that container, passing the
 * user id and the title flag as arguments under the two keys below. The fragment then fetches the
 * list through ApiConfig from Koin and adds one text line per achievement. When its host view is
 * detached, the fragment removes itself.
 */
package com.m360.android.achievements.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.m360.android.profile.R
import com.m360.mobile.util.Either
import com.m360.mobile.util.network.ApiConfig
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Types
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Puts the summary into a container of a screen of [fragmentManager], while that screen shows.
 */
class AchievementSummaryNavigator(private val fragmentManager: FragmentManager) {
    fun navigateToAchievementsSummary(containerId: Int, userId: String, showTitle: Boolean) {
        // Does nothing unless some fragment's view holds a view with containerId that is attached
        // to a window, because committing into a container that cannot be found fails.
        if (fragmentManager.fragments.none { it.view?.findViewById<View>(containerId)?.isAttachedToWindow == true }) return
        // Replace drops any summary already in the container. The commit runs at once and is
        // allowed even after state was saved.
        fragmentManager.beginTransaction()
            .replace(containerId, AchievementSummaryFragment().apply { arguments = bundleOf(ARG_USER_ID to userId, ARG_SHOW_TITLE to showTitle) })
            .commitNowAllowingStateLoss()
    }
}

/**
 * Argument keys shared by the navigator, which writes them, and the fragment, which reads them.
 */
private const val ARG_USER_ID = "userId"
private const val ARG_SHOW_TITLE = "showTitle"

/**
 * Moshi's generated adapter parses each element of the achievements list.
 */
@JsonClass(generateAdapter = true)
data class ApiAchievement(val title: String, val description: String)

/**
 * A user's achievements, one line each. Its container belongs to another screen's view: when that
 * view goes, the summary goes too.
 */
class AchievementSummaryFragment : Fragment(), KoinComponent {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) = Unit

                // The container belongs to another screen's view, so detaching this view means
                // that screen is going. The isAdded check skips the removal once the fragment is
                // already gone.
                override fun onViewDetachedFromWindow(view: View) {
                    if (isAdded) parentFragmentManager.beginTransaction().remove(this@AchievementSummaryFragment).commitAllowingStateLoss()
                }
            })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layout = view as LinearLayout
        val userId = requireArguments().getString(ARG_USER_ID)
        if (requireArguments().getBoolean(ARG_SHOW_TITLE)) layout.addView(TextView(requireContext()).apply { setText(R.string.achievements) })
        // Tied to the view's lifecycle, so the call is cancelled if the view is destroyed before
        // it answers.
        viewLifecycleOwner.lifecycleScope.launch {
            // The element type is erased at runtime, so List<ApiAchievement> is spelled out for
            // the parser.
            val type = Types.newParameterizedType(List::class.java, ApiAchievement::class.java)
            // First carries the parsed list, shown as "title: description" lines. Second carries
            // the failure, whose message is shown as a single line.
            when (val either = get<ApiConfig>().call<List<ApiAchievement>>("GET", "users/$userId/achievements", type)) {
                is Either.First -> either.value.forEach { layout.addView(TextView(requireContext()).apply { text = "${it.title}: ${it.description}" }) }
                is Either.Second -> layout.addView(TextView(requireContext()).apply { text = either.value.message })
            }
        }
    }
}
