/*
 * Loads the signed-in user into the profile header and routes each row tap to its navigator. load
 * starts two things at once: a coroutine that fetches the user, and ValidationsAccessPresenter,
 * which calls back into showValidations through AccessToValidationsContract.View. The user id
 * saved by a successful load is what lets the Recent row open the user's feed.
 */
package com.m360.android.profile.myprofile.presenter

import com.m360.android.navigation.GroupsNavigator
import com.m360.android.navigation.SettingsNavigator
import com.m360.android.navigation.TrainingsNavigator
import com.m360.android.navigation.UserFeedNavigator
import com.m360.android.profile.myprofile.MyProfileContract
import com.m360.android.profile.myprofile.MyProfileContract.ProfileItems
import com.m360.android.profile.myprofile.core.interactor.LoadDetailedMeInteractor
import com.m360.android.profile.userprofile.ui.UserHeaderUiModelMapper
import com.m360.android.validations.ui.ValidationsNavigator
import com.m360.mobile.dashboard.navigation.MySessionsNavigator
import com.m360.mobile.util.log.Logger
import com.m360.mobile.validations.validations.core.interactor.GetPendingValidationCountInteractor
import com.m360.mobile.validations.validations.core.interactor.HasAccessToValidationsInteractor
import com.m360.mobile.validations.validations.ui.AccessToValidationsContract
import com.m360.mobile.validations.validations.ui.ValidationsAccessPresenter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The validations entry is decided by ValidationsAccessPresenter, with this presenter as its view.
 */
class MyProfilePresenter @Inject constructor(
    uiScope: CoroutineScope,
    private val view: MyProfileContract.View,
    private val detailedMeLoader: LoadDetailedMeInteractor,
    private val userHeaderUiModelMapper: UserHeaderUiModelMapper,
    private val settingsNavigator: SettingsNavigator,
    private val trainingsNavigator: TrainingsNavigator,
    private val userFeedNavigator: UserFeedNavigator,
    private val groupsNavigator: GroupsNavigator,
    private val validationsNavigator: ValidationsNavigator,
    private val mySessionsNavigator: MySessionsNavigator,
    pendingValidationsInteractor: GetPendingValidationCountInteractor,
    hasAccessToValidationsInteractor: HasAccessToValidationsInteractor,
) : MyProfileContract.Presenter, AccessToValidationsContract.View, CoroutineScope by uiScope {

    /**
     * Built at construction with this presenter as its view, so its results arrive in
     * showValidations.
     */
    private val validationsAccessPresenter =
        ValidationsAccessPresenter(uiScope, this, hasAccessToValidationsInteractor, pendingValidationsInteractor)
    /**
     * Null until the user has loaded, so Recent taps do nothing before that or after a failed
     * load.
     */
    private var userId: String? = null

    /**
     * A failed load is only logged, and the header is left unset.
     */
    override fun load() {
        launch {
            when (val response = detailedMeLoader.execute()) {
                is LoadDetailedMeInteractor.Response.Success -> {
                    userId = response.me.id
                    view.setUiModel(userHeaderUiModelMapper.map(response.me))
                }
                is LoadDetailedMeInteractor.Response.Failure -> Logger.e("MyProfile", response.error)
            }
        }
        // Runs right after the fetch is launched, without waiting for it, so the validations row
        // can update before the header does.
        validationsAccessPresenter.start()
    }

    /**
     * This presenter only ever makes the row visible, and it sets the badge each time it is
     * called.
     */
    override fun showValidations(count: Int) {
        view.updateValidationsVisibility(true)
        view.updateValidationsBadge(count)
    }

    override fun onItemSelected(item: ProfileItems) {
        when (item) {
            ProfileItems.Groups -> groupsNavigator.navigateToGroups()
            ProfileItems.Trainings -> trainingsNavigator.navigateToTrainings()
            ProfileItems.Validations -> validationsNavigator.navigateToValidations()
            ProfileItems.MySessions -> mySessionsNavigator.navigateToMySessions()
            ProfileItems.Settings -> settingsNavigator.navigateToSettings()
            // let runs only when userId is set.
            ProfileItems.Recent -> userId?.let(userFeedNavigator::navigateToUserFeed)
        }
    }
}
