/*
 * Holds WeChat Pay launch parameters as nullable strings.
 */
package com.dorromex.juhuishop.ui.index.good

import com.google.gson.annotations.SerializedName

//微信支付调起参数
class WxPayBean {
    var appid: String? = null
    var noncestr: String? = null
    /**
     * package is a Kotlin keyword, so the annotation maps that JSON key to this property.
     */
    @SerializedName("package")
    var packageX: String? = null
    var partnerid: String? = null
    var prepayid: String? = null
    var timestamp: String? = null
    var sign: String? = null
}
