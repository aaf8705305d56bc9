/*
 * Gson model of child users (avatar, nickname, integer type) plus a string count; SerializedName
 * fixes the JSON keys and defaults fill absent fields.
 */
package com.dorromex.juhuishop.ui.index.good

import com.google.gson.annotations.SerializedName

data class OrderAlertBean(
    @SerializedName("child_uids")
    var childUids: List<ChildUid> = listOf(),
    @SerializedName("count")
    var count: String = ""
) {
    data class ChildUid(
        @SerializedName("avatar")
        var avatar: String = "",
        @SerializedName("nickname")
        var nickname: String = "",
        @SerializedName("type")
        var type: Int = 0
    )
}
