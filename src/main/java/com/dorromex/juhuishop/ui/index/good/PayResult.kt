/*
 * Finds each value with a regex for key={...} between semicolons. For example, resultStatus={9000}
 * gives 9000, and a missing key or null text gives null.
 */
package com.dorromex.juhuishop.ui.index.good

//支付宝支付结果，原文形如 resultStatus={9000};result={...};memo={...}
class PayResult(rawResult: String?) {
    val resultStatus: String? = valueOf(rawResult, "resultStatus")
    val result: String? = valueOf(rawResult, "result")

    private fun valueOf(raw: String?, key: String): String? =
            if (raw == null) null else Regex("(^|;)$key=\\{(.*?)\\}(;|$)").find(raw)?.groupValues?.get(2)
}
