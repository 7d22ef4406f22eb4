/*
 * Dagger-injectable implementation of NetworkChecker that adds no members of its own.
 */
package com.m360.android.core.utils.network

import com.m360.mobile.util.network.NetworkChecker
import javax.inject.Inject

class AppNetworkChecker @Inject constructor() : NetworkChecker
