/*
 * Holds one hot-search entry: its id and the keyword shown and searched.
 */
package com.dorromex.juhuishop.ui.index.search

class HotSearchBean {
    var id = ""
    var keyword = ""
}
