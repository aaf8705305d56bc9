/*
 * Holds one point from the list response: its id, name, place and distance text.
 */
package com.dorromex.juhuishop.ui.mine.addresslist.selectpoint

class PointBean{
    var id:Int=0
    var username:String=""
    var place :String=""
    var juli:String=""
}
