/*
 * Holds one top-level category parsed by Gson. It is Serializable so it can be put into an Intent
 * or Bundle.
 */
package com.dorromex.juhuishop.ui.classify

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ClassifyBean(
        @SerializedName("icon")
        var icon: String = "",
        @SerializedName("id")
        var id: String = "",
        @SerializedName("name")
        var name: String = ""
) : Serializable
