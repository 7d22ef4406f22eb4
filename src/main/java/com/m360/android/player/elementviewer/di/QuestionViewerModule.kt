/*
 * Dagger wiring for the question viewer. The fragment serves as the view of both the forum
 * highlights and the reactions bar, and as the reactions bar's navigator. The presenters are bound
 * to their contracts, and both APIs are built from the shared ApiConfig. Presenter coroutines run
 * in the fragment's lifecycleScope, and forum navigation starts activities from that same
 * fragment.
 */
package com.m360.android.player.elementviewer.di

import androidx.lifecycle.lifecycleScope
import com.m360.android.navigation.destination.DestinationActivity
import com.m360.android.player.correction.comments.CommentsActivity
import com.m360.android.player.correction.forumhighlights.ui.ForumHighlightsContract
import com.m360.android.player.correction.forumhighlights.ui.ForumHighlightsPresenter
import com.m360.android.player.courseplayer.ui.reactions.bar.ReactionsBarContract
import com.m360.android.player.courseplayer.ui.reactions.bar.presenter.ReactionsBarPresenter
import com.m360.android.player.data.ForumApi
import com.m360.android.player.data.ReactionsApi
import com.m360.android.player.elementviewer.view.QuestionViewerFragment
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.util.Id
import com.m360.mobile.util.network.ApiConfig
import com.m360.mobile.util.ui.Image
import dagger.Binds
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope

@Module
abstract class QuestionViewerModule {
    @Binds
    abstract fun bindForumHighlightsView(fragment: QuestionViewerFragment): ForumHighlightsContract.View

    @Binds
    abstract fun bindReactionsBarView(fragment: QuestionViewerFragment): ReactionsBarContract.View

    @Binds
    abstract fun bindReactionsBarNavigator(fragment: QuestionViewerFragment): ReactionsBarContract.Navigator

    @Binds
    abstract fun bindForumHighlightsPresenter(presenter: ForumHighlightsPresenter): ForumHighlightsContract.Presenter

    @Binds
    abstract fun bindReactionsBarPresenter(presenter: ReactionsBarPresenter): ReactionsBarContract.Presenter

    companion object {
        /**
         * lifecycleScope is cancelled when the fragment is destroyed, which stops pending API
         * calls along with it.
         */
        @Provides
        fun provideUiScope(fragment: QuestionViewerFragment): CoroutineScope = fragment.lifecycleScope

        /**
         * Not scoped, so each injection point gets its own ReactionsApi over the same ApiConfig.
         */
        @Provides
        fun provideReactionsApi(apiConfig: ApiConfig) = ReactionsApi(apiConfig)

        @Provides
        fun provideForumApi(apiConfig: ApiConfig) = ForumApi(apiConfig)

        /**
         * The anonymous navigator captures the fragment. requireContext throws if navigation
         * happens while the fragment is detached.
         */
        @Provides
        fun provideForumHighlightsNavigator(fragment: QuestionViewerFragment): ForumHighlightsContract.Navigator =
            object : ForumHighlightsContract.Navigator {
                override fun navigateToComments(elementId: Id<CourseElement>) {
                    // CommentsActivity receives the raw id string, not the typed Id.
                    fragment.startActivity(CommentsActivity.createIntent(fragment.requireContext(), elementId.raw))
                }

                override fun navigateToUser(name: String, portrait: Image) {
                    // Only the portrait's url travels, as an extra next to the name.
                    fragment.startActivity(DestinationActivity.createIntent(fragment.requireContext(), name).putExtra(DestinationActivity.EXTRA_PORTRAIT, portrait.url))
                }
            }
    }
}
