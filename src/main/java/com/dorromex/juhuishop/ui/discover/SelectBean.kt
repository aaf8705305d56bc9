/*
 * A tab title holder. The JvmField fields are public to Java as well. imUrl has a getter but no
 * setter method, unlike select and id.
 */
package com.dorromex.juhuishop.ui.discover

//标签页标题（名称、图标、id）
class SelectBean {
    @JvmField
    var select: String = ""
    @JvmField
    var id: String = ""
    @JvmField
    var imUrl: String = ""

    fun getSelect() = select
    fun setSelect(select: String) {
        this.select = select
    }

    fun getId() = id
    fun setId(id: String) {
        this.id = id
    }

    fun getImUrl() = imUrl
}
