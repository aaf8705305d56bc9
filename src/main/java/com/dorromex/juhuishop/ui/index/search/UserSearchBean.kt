/*
 * Holds one saved search history entry with its id and keywords.
 */
package com.dorromex.juhuishop.ui.index.search

class UserSearchBean {
    var id: String = ""
    var keywords: String = ""
}
