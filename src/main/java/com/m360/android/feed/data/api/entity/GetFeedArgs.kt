/*
 * Moshi request bodies for fetching a feed. Each subclass adds one identifier field to the shared
 * paging fields limit, alreadyShownTargets and minTotalScore, which default to 10, an empty list
 * and null.
 */
package com.m360.android.feed.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class GetFeedArgs(
	@Json(name = "limit") var limit: Int = 10,
	@Json(name = "alreadyShownTargets") var alreadyShownTargets: List<String> = listOf(),
	@Json(name = "minTotalScore") var minTotalScore: ApiFeed.ApiFeedMinTotalScore? = null,
) {
	@JsonClass(generateAdapter = true)
	class Main : GetFeedArgs()

	@JsonClass(generateAdapter = true)
	data class Program(
		@Json(name = "programSession") val programSession: String
	) : GetFeedArgs()

	@JsonClass(generateAdapter = true)
	data class User(
		@Json(name = "profile") val profile: String
	) : GetFeedArgs()

	@JsonClass(generateAdapter = true)
	data class Group(
		@Json(name = "group") val group: String
	) : GetFeedArgs()
}
