/*
 * Splits the result string at each & and each part at its first =, keeping only result_code and
 * auth_code. A part without = gets an empty value. resultStatus is read straight from the map.
 */
package com.dorromex.juhuishop.ui.index.good

//支付宝授权结果，result 形如 success=true&result_code=200&auth_code=xxx
class AuthResult(rawResult: Map<String, String>?, removeBrackets: Boolean) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    var resultCode: String? = null
    var authCode: String? = null

    init {
        rawResult?.get("result")?.split("&")?.forEach {
            val key = it.substringBefore("=")
            var value = it.substringAfter("=", "")
            // 去掉值两端的引号
            if (removeBrackets) value = value.removeSurrounding("\"")
            when (key) {
                "result_code" -> resultCode = value
                "auth_code" -> authCode = value
            }
        }
    }
}
