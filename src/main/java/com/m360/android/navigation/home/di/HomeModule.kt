/*
 * Builds the home screen's Dagger graph. HomeActivity is bound as the contract View and as
 * DaggerAppCompatActivity, and HomePresenter is bound as the Presenter. Fragment-scoped injectors
 * are generated for the catalog and main feed fragments, each with its own modules. The two
 * validation interactors are not built by Dagger. They are fetched from Koin's root scope, so the
 * Koin instance must already be in Dagger's graph.
 */
package com.m360.android.navigation.home.di

import com.m360.android.catalog.ui.main.di.CatalogMainModule
import com.m360.android.catalog.ui.main.view.CatalogFragment
import com.m360.android.navigation.feed.main.di.MainFeedModule
import com.m360.android.navigation.feed.main.view.MainFeedFragment
import com.m360.android.navigation.home.HomeContract
import com.m360.android.navigation.home.presenter.HomePresenter
import com.m360.android.navigation.home.view.HomeActivity
import com.m360.android.util.di.FragmentManagerModule
import com.m360.android.util.di.FragmentScoped
import com.m360.mobile.validations.validations.core.interactor.GetPendingValidationCountInteractor
import com.m360.mobile.validations.validations.core.interactor.HasAccessToValidationsInteractor

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import dagger.android.support.DaggerAppCompatActivity

import org.koin.core.Koin

@Suppress("UNUSED")
@Module
abstract class HomeModule {

    @Binds
    abstract fun bindView(view: HomeActivity): HomeContract.View

    @Binds
    internal abstract fun bindPresenter(presenter: HomePresenter): HomeContract.Presenter

    @Binds
    abstract fun bindActivity(activity: HomeActivity): DaggerAppCompatActivity

    /**
     * Only the catalog fragment also receives FragmentManagerModule; the main feed fragment gets
     * just its own module.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = [CatalogMainModule::class, FragmentManagerModule::class])
    abstract fun catalogFragment(): CatalogFragment

    @FragmentScoped
    @ContributesAndroidInjector(modules = [MainFeedModule::class])
    abstract fun mainFeedFragment(): MainFeedFragment

    companion object {

        @Suppress("NOTHING_TO_INLINE")
        @Provides
        inline fun provideHasAccessToValidationsInteractor(koin: Koin): HasAccessToValidationsInteractor {
            // The type is inferred from the return type. If Koin has no definition for this
            // interactor, resolution fails when the home graph injects it.
            return koin.scopeRegistry.rootScope.get()
        }

        @Suppress("NOTHING_TO_INLINE")
        @Provides
        inline fun provideGetPendingValidationCountInteractor(koin: Koin): GetPendingValidationCountInteractor {
            // Resolved the same way as above, from Koin's root scope.
            return koin.scopeRegistry.rootScope.get()
        }
    }
}
