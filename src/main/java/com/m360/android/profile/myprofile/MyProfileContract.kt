/*
 * Contract between the My Profile screen and its presenter: the view shows the user header and the
 * validations row, and the presenter loads data and handles row taps.
 */
package com.m360.android.profile.myprofile

import com.m360.android.design.user.UserHeaderUiModel

interface MyProfileContract {
    /**
     * One entry for each row on the screen. MyProfilePresenter.onItemSelected maps each entry to a
     * navigator.
     */
    enum class ProfileItems { Groups, Trainings, Validations, MySessions, Settings, Recent }

    interface View {
        fun setUiModel(uiModel: UserHeaderUiModel)
        fun updateValidationsBadge(badgeCount: Int)
        fun updateValidationsVisibility(visible: Boolean)
    }

    interface Presenter {
        fun load()
        fun onItemSelected(item: ProfileItems)
    }
}
