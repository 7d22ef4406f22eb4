/*
 * Contract of the deep-link screen: the presenter takes the incoming link, hands a destination to
 * the flow controller, then closes the view.
 */
package com.m360.android.navigation.deeplink

import android.net.Uri
import com.m360.android.navigation.deeplink.presenter.resolve.DeepLinkDestination

interface DeepLinkContract {
    interface View {
        fun close()
    }

    interface Presenter {
        fun start(link: Uri?)
    }

    interface FlowController {
        fun navigate(destination: DeepLinkDestination)
    }
}
