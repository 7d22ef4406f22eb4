/*
 * Inflates fragment_my_profile and resolves the header, the edit view and the six profile rows at
 * construction, so a missing id throws straight away. inflate handles attaching itself rather than
 * leaving it to the inflater.
 */
package com.m360.android.profile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.m360.android.design.list.ProfileItemView
import com.m360.android.design.user.UserHeaderView
import com.m360.android.profile.R
import androidx.core.view.ViewCompat

/**
 * View binding of fragment_my_profile, as the Android build would generate it.
 */
class FragmentMyProfileBinding private constructor(val root: View) {
    val userHeader: UserHeaderView = ViewCompat.requireViewById(root, R.id.userHeader)
    /**
     * Only click handling is needed for edit, so it stays a plain View.
     */
    val edit: View = ViewCompat.requireViewById(root, R.id.edit)
    val groups: ProfileItemView = ViewCompat.requireViewById(root, R.id.groups)
    val trainings: ProfileItemView = ViewCompat.requireViewById(root, R.id.trainings)
    val validations: ProfileItemView = ViewCompat.requireViewById(root, R.id.validations)
    val mySessions: ProfileItemView = ViewCompat.requireViewById(root, R.id.mySessions)
    val settings: ProfileItemView = ViewCompat.requireViewById(root, R.id.settings)
    val activity: ProfileItemView = ViewCompat.requireViewById(root, R.id.activity)

    companion object {
        // The parent is passed to the inflater so the root's layout params are resolved. The view
        // is then added by hand only when attachToParent is true. With a null parent the flag has
        // no effect.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentMyProfileBinding(inflater.inflate(R.layout.fragment_my_profile, parent, false).also {
                if (attachToParent) parent?.addView(it)
            })
    }
}
