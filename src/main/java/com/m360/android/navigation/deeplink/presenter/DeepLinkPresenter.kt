/*
 * Drives the deep-link screen: it resolves the link, asks the flow controller to open the result,
 * then closes the view so the screen never stays on top.
 */
package com.m360.android.navigation.deeplink.presenter

import android.net.Uri
import com.m360.android.navigation.deeplink.DeepLinkContract
import com.m360.android.navigation.deeplink.presenter.resolve.DeepLinkDestination
import com.m360.android.navigation.deeplink.presenter.resolve.DeepLinkResolver
import javax.inject.Inject

class DeepLinkPresenter @Inject constructor(
    private val view: DeepLinkContract.View,
    private val resolver: DeepLinkResolver,
    private val flowController: DeepLinkContract.FlowController,
) : DeepLinkContract.Presenter {
    override fun start(link: Uri?) {
        // A null link skips the resolver and its analytics and goes straight to Home. Navigation
        // must come before close, because closing first could end the activity that starts the
        // next one.
        flowController.navigate(link?.let(resolver::resolve) ?: DeepLinkDestination.Home)
        view.close()
    }
}
