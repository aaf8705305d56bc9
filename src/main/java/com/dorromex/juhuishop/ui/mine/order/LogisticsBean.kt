/*
 * Gson model for a logistics tracking reply: each property maps a capitalized JSON key and keeps
 * its empty string, false or empty list default when the key is absent, with Traces holding
 * time-and-station entries.
 */
package com.dorromex.juhuishop.ui.mine.order

import com.google.gson.annotations.SerializedName

data class LogisticsBean(
    @SerializedName("EBusinessID")
    var eBusinessID: String = "",
    @SerializedName("LogisticCode")
    var logisticCode: String = "",
    @SerializedName("Reason")
    var reason: String = "",
    @SerializedName("State")
    var state: String = "",
    @SerializedName("ShipperCode")
    var shipperCode: String = "",
    @SerializedName("express_name")
    var expressName: String = "",
    @SerializedName("Success")
    var success: Boolean = false,
    @SerializedName("Traces")
    var traces: List<Trace> = listOf()
) {
    /**
     * Getter-only alias with no backing field, so it always reads expressName and Gson neither
     * fills nor writes it.
     */
    val express_name: String get() = expressName

    data class Trace(
        @SerializedName("AcceptStation")
        var acceptStation: String = "",
        @SerializedName("AcceptTime")
        var acceptTime: String = ""
    )
}
