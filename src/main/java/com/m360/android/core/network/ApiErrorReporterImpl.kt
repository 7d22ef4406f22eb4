/*
 * Dagger-injectable implementation of ApiErrorReporter that adds no members.
 */
package com.m360.android.core.network

import com.m360.android.core.network.api.ApiErrorReporter
import javax.inject.Inject

class ApiErrorReporterImpl @Inject constructor() : ApiErrorReporter
