package com.m360.android.feed.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A page of the feed, best scored first; minTotalScore is where the next page starts.
 */
@JsonClass(generateAdapter = true)
data class ApiFeed(
    @Json(name = "items") val items: List<ApiFeedItem>,
    @Json(name = "minTotalScore") val minTotalScore: ApiFeedMinTotalScore?,
) {
    /**
     * Moshi's generated adapter fails parsing when a non-null field such as items or score is
     * missing.
     */
    @JsonClass(generateAdapter = true)
    data class ApiFeedItem(@Json(name = "target") val target: String, @Json(name = "title") val title: String, @Json(name = "score") val score: Double)

    /**
     * Nested classes need their own annotation so Moshi generates an adapter for each.
     */
    @JsonClass(generateAdapter = true)
    data class ApiFeedMinTotalScore(@Json(name = "value") val value: Double)
}
