/*
 * An indexable city entry. The name is the field the list sorts and indexes by, so setting the
 * index field overwrites the name.
 */
package com.dorromex.juhuishop.ui.discover.selectcity

import me.yokeyword.indexablerv.IndexableEntity

//城市列表条目，按名称排序、索引
class CityEntityModel : IndexableEntity {
    var id: String = ""
    var name: String = ""

    override fun getFieldIndexBy(): String = name

    override fun setFieldIndexBy(indexField: String) {
        name = indexField
    }

    // 拼音由列表自己计算，这里不保存
    override fun setFieldPinyinIndexBy(pinyin: String) {
    }
}
