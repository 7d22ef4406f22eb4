/*
 * Lets the reactions bar show dialog fragments through whatever screen hosts it.
 */
package com.m360.android.player.courseplayer.ui.reactions.bar.view

import androidx.fragment.app.DialogFragment

interface DialogFragmentHost {
    fun show(dialogFragment: DialogFragment)
}
