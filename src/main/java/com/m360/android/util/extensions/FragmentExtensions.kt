package com.m360.android.util.extensions

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * Shows the dialog as a child of [host], so it follows the host's lifecycle.
 */
fun DialogFragment.show(host: Fragment) = show(host.childFragmentManager, null)
