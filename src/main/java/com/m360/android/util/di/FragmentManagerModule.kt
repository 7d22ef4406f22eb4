/*
 * Gives the graph the support FragmentManager of the current DaggerAppCompatActivity.
 */
package com.m360.android.util.di

import androidx.fragment.app.FragmentManager
import dagger.Module
import dagger.Provides
import dagger.android.support.DaggerAppCompatActivity

@Module
class FragmentManagerModule {
    /**
     * Unscoped, so each injection reads supportFragmentManager again from the same activity.
     */
    @Provides
    fun provideFragmentManager(activity: DaggerAppCompatActivity): FragmentManager = activity.supportFragmentManager
}
