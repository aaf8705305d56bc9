/*
 * Holds one navigation entry; NavAdapter reads only type, src and title.
 */
package com.dorromex.juhuishop.ui.index

class NavBean {
    var type: Int = 0
    var id: String = ""
    var title: String = ""
    var icon: String = ""
    var url: String = ""
    var src: String = ""
}
