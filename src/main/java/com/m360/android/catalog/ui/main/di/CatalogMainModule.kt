/*
 * Dagger module that builds CatalogApi from the graph's ApiConfig so it can be injected into
 * CatalogFragment.
 */
package com.m360.android.catalog.ui.main.di

import com.m360.android.catalog.data.CatalogApi
import com.m360.mobile.util.network.ApiConfig
import dagger.Module
import dagger.Provides

@Module
class CatalogMainModule {
    /**
     * Unscoped, so each injection gets a new CatalogApi.
     */
    @Provides
    fun provideCatalogApi(apiConfig: ApiConfig) = CatalogApi(apiConfig)
}
