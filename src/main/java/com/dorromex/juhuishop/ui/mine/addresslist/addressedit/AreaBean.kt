/*
 * Holds one region row from the area list response, with empty or zero defaults.
 */
package com.dorromex.juhuishop.ui.mine.addresslist.addressedit

class AreaBean{
    var type:Int=0
    var id:String=""
    var title :String=""
    var sub_name :String=""
    var pid :String=""
}
