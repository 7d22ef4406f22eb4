/*
 * Shows the user profile screen. It inflates a view binding, wires each menu row to the presenter
 * and renders whatever the presenter pushes back through the view callbacks. The presenter and the
 * remote config come from Dagger field injection. The dashboard-access presenter and the
 * achievements navigator are resolved lazily through Koin, with the lifecycle scope, the fragment
 * itself or the parent fragment manager as parameters. Creating the view loads the profile and
 * starts the dashboard check, and returning from the edit screen loads it again. Social links from
 * the header open in an external browser.
 */
package com.m360.android.profile.myprofile.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.m360.android.achievements.ui.AchievementSummaryNavigator
import com.m360.android.core.config.data.RemoteConfigRepository
import com.m360.android.design.user.UserHeaderUiModel
import com.m360.android.design.user.UserHeaderView
import com.m360.android.profile.R
import com.m360.android.profile.databinding.FragmentMyProfileBinding
import com.m360.android.profile.edit.view.EditProfileActivity
import com.m360.android.profile.myprofile.MyProfileContract
import com.m360.android.profile.myprofile.MyProfileContract.ProfileItems.Groups
import com.m360.android.profile.myprofile.MyProfileContract.ProfileItems.MySessions
import com.m360.android.profile.myprofile.MyProfileContract.ProfileItems.Recent
import com.m360.android.profile.myprofile.MyProfileContract.ProfileItems.Settings
import com.m360.android.profile.myprofile.MyProfileContract.ProfileItems.Trainings
import com.m360.android.profile.myprofile.MyProfileContract.ProfileItems.Validations
import com.m360.android.util.extensions.addWindowInsetToTopMargin
import com.m360.mobile.dashboard.ui.access.AccessToDashboardContract
import com.m360.mobile.util.log.Logger
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MyProfileFragment : DaggerFragment(),
    MyProfileContract.View,
    AccessToDashboardContract.View,
    UserHeaderView.Listener,
    KoinComponent {

    /**
     * Assigned in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMyProfileBinding

    @Inject lateinit var presenter: MyProfileContract.Presenter
    @Inject lateinit var remoteConfigRepository: RemoteConfigRepository

    /**
     * Koin's inject is lazy, so lifecycleScope and this fragment are captured on first access,
     * which is the start call in onViewCreated.
     */
    private val dashboardVisibilityPresenter: AccessToDashboardContract.Presenter by inject {
        parametersOf(lifecycleScope, this)
    }

    /**
     * Also lazy: parentFragmentManager is read on first use in setUiModel, so the fragment must be
     * attached by then.
     */
    private val achievementsNavigator: AchievementSummaryNavigator by inject {
        parametersOf(parentFragmentManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyProfileBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(binding)
        presenter.load()

        dashboardVisibilityPresenter.start()
    }

    private fun initViews(binding: FragmentMyProfileBinding) {
        binding.userHeader.setListener(this)

        binding.edit.setOnClickListener { startProfileEdit() }

        // Top window inset is only applied to the edit button from API 29 on
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            binding.edit.addWindowInsetToTopMargin()
        }

        binding.groups.setOnClickListener { presenter.onItemSelected(Groups) }
        binding.trainings.setOnClickListener { presenter.onItemSelected(Trainings) }
        binding.validations.setOnClickListener { presenter.onItemSelected(Validations) }
        binding.mySessions.setOnClickListener { presenter.onItemSelected(MySessions) }
        binding.settings.setOnClickListener { presenter.onItemSelected(Settings) }
        binding.activity.setOnClickListener { presenter.onItemSelected(Recent) }
    }

    private fun startProfileEdit() {
        // The request code lets onActivityResult recognise this return. The result code is never
        // checked, so even a cancelled edit triggers a reload.
        startActivityForResult(EditProfileActivity.createIntent(requireContext()), REQUEST_EDIT_PROFILE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_EDIT_PROFILE) {
            // Reload the profile after returning from the edit screen
            presenter.load()
        }
    }

    override fun setUiModel(uiModel: UserHeaderUiModel) {
        binding.userHeader.setUiModel(uiModel)
        // Every new header model runs the achievements navigation again into achievementsContainer
        // for that user id, so a reload also refreshes that section.
        showAchievements(uiModel.userId)
    }

    override fun updateValidationsBadge(badgeCount: Int) {
        binding.validations.setBadgeCount(badgeCount)
    }

    override fun updateValidationsVisibility(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden row takes no space in the layout.
        binding.validations.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showDashboard() {
        // The sessions row appears only when this callback fires and remote config also enables
        // the dashboard. Otherwise it is removed with GONE.
        binding.mySessions.visibility = if (remoteConfigRepository.isDashboardEnabled()) View.VISIBLE else View.GONE
    }

    private fun showAchievements(userId: String) {
        achievementsNavigator.navigateToAchievementsSummary(R.id.achievementsContainer, userId, true)
    }

    override fun onTwitterClick(twitterUrl: String) {
        startBrowser(twitterUrl)
    }

    override fun onLinkedInClick(linkedInUrl: String) {
        startBrowser(linkedInUrl)
    }

    private fun startBrowser(url: String) {
        val uri = if (url.contains("http"))
                Uri.parse(url)
            else
                Uri.parse("http://$url")
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Logger.e("MyProfile", e)
        }
    }

    companion object {
        /**
         * Matched only in onActivityResult to tell the edit screen's return apart from other
         * results.
         */
        private const val REQUEST_EDIT_PROFILE = 1076

        fun newInstance() = MyProfileFragment()

    }
}
