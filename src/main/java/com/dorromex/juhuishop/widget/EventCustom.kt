package com.dorromex.juhuishop.widget

/**
 * EventBus message: subscribers tell messages apart by tag; content1 carries a value.
 */
class EventCustom() {
    @JvmField
    var tag: String? = null
    var content1: String = ""

    constructor(content: String, tag: String) : this() {
        this.content1 = content
        this.tag = tag
    }

    fun getTag(): String? = tag

    fun setTag(tag: String?) {
        this.tag = tag
    }
}
