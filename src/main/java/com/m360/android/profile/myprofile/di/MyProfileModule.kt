/*
 * Dagger wiring for My Profile inside Home. The fragment is the view, the presenter runs in the
 * fragment's lifecycleScope, and each navigator is a lambda that closes over the fragment.
 * Settings, groups and validations open the generic destination screen with only a title.
 * Trainings and the user feed go through HomeActivity, which requires the fragment to be hosted
 * there. The two validations interactors come from the Koin container.
 */
package com.m360.android.profile.myprofile.di

import androidx.lifecycle.lifecycleScope
import com.m360.android.flowcontroller.ActivityMySessionsNavigator
import com.m360.android.navigation.GroupsNavigator
import com.m360.android.navigation.SettingsNavigator
import com.m360.android.navigation.TrainingsNavigator
import com.m360.android.navigation.UserFeedNavigator
import com.m360.android.navigation.destination.DestinationActivity
import com.m360.android.navigation.home.HomeContract
import com.m360.android.navigation.home.view.HomeActivity
import com.m360.android.profile.R
import com.m360.android.profile.myprofile.MyProfileContract
import com.m360.android.profile.myprofile.presenter.MyProfilePresenter
import com.m360.android.profile.myprofile.view.MyProfileFragment
import com.m360.android.validations.ui.ValidationsNavigator
import com.m360.mobile.dashboard.navigation.MySessionsNavigator
import com.m360.mobile.validations.validations.core.interactor.GetPendingValidationCountInteractor
import com.m360.mobile.validations.validations.core.interactor.HasAccessToValidationsInteractor
import dagger.Binds
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import org.koin.core.Koin

/**
 * The profile lives inside Home: trainings and the user's own feed are Home's, the destinations
 * that have no screen in this app open the plain destination screen.
 */
@Module
abstract class MyProfileModule {
    @Binds
    abstract fun bindView(fragment: MyProfileFragment): MyProfileContract.View

    @Binds
    abstract fun bindPresenter(presenter: MyProfilePresenter): MyProfileContract.Presenter

    companion object {
        /**
         * Presenter coroutines are cancelled along with the fragment's lifecycle.
         */
        @Provides
        fun provideUiScope(fragment: MyProfileFragment): CoroutineScope = fragment.lifecycleScope

        /**
         * Settings, groups and validations share openDestination and differ only in the title they
         * pass.
         */
        @Provides
        fun provideSettingsNavigator(fragment: MyProfileFragment) = SettingsNavigator { fragment.openDestination(R.string.settings) }

        @Provides
        fun provideGroupsNavigator(fragment: MyProfileFragment) = GroupsNavigator { fragment.openDestination(R.string.groups) }

        @Provides
        fun provideValidationsNavigator(fragment: MyProfileFragment) = ValidationsNavigator { fragment.openDestination(R.string.validations) }

        /**
         * The cast throws ClassCastException when the fragment is not hosted by HomeActivity. The
         * tap switches Home to its Catalog tab instead of opening a new screen.
         */
        @Provides
        fun provideTrainingsNavigator(fragment: MyProfileFragment) =
            TrainingsNavigator { (fragment.requireActivity() as HomeActivity).presenter.onTabSelected(HomeContract.Tab.Catalog) }

        /**
         * Relies on the same HomeActivity host as the trainings navigator.
         */
        @Provides
        fun provideUserFeedNavigator(fragment: MyProfileFragment) =
            UserFeedNavigator { userId -> (fragment.requireActivity() as HomeActivity).showUserFeed(userId) }

        /**
         * A new ActivityMySessionsNavigator is built on each tap, around the current activity.
         */
        @Provides
        fun provideMySessionsNavigator(fragment: MyProfileFragment) =
            MySessionsNavigator { ActivityMySessionsNavigator(fragment.requireActivity()).navigateToMySessions() }

        /**
         * Dagger does not build these interactors itself; it resolves them from the Koin
         * container.
         */
        @Provides
        fun provideHasAccessToValidationsInteractor(koin: Koin): HasAccessToValidationsInteractor = koin.get()

        @Provides
        fun provideGetPendingValidationCountInteractor(koin: Koin): GetPendingValidationCountInteractor = koin.get()

        /**
         * Resolves the title string before starting the activity, so DestinationActivity receives
         * text rather than a resource id.
         */
        private fun MyProfileFragment.openDestination(titleId: Int) {
            startActivity(DestinationActivity.createIntent(requireContext(), getString(titleId)))
        }
    }
}
