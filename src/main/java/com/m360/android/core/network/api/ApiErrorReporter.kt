/*
 * Marker interface with no members. ApiErrorReporterImpl implements it.
 */
package com.m360.android.core.network.api

interface ApiErrorReporter
