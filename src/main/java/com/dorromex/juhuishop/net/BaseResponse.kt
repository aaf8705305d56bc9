package com.dorromex.juhuishop.net

/**
 * The server's answer: status 1 is success, 0 a failure whose reason is in info, -1 a token that
 * names no user. data carries the payload.
 */
class BaseResponse<T> {
    @JvmField var status: Int = 0
    @JvmField var info: String = ""
    @JvmField var data: T? = null

    fun getData(): T? = data

    fun getInfo(): String = info
}
