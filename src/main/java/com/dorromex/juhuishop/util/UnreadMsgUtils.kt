package com.dorromex.juhuishop.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows the server's times (unix seconds) as dates.
 */
object UnreadMsgUtils {
    /** "1524794134" becomes "2018-04-27 09:55" (local time); text that is no number stays as it is. */
    fun times(t: String?): String {
        val seconds = t?.toLongOrNull() ?: return t ?: ""
        return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(seconds * 1000))
    }
}
