/*
 * Plain holder of an ad record, with every field defaulting to an empty string.
 */
package com.dorromex.juhuishop.ui.index

class AdBean{
    var id:String=""
    var title:String=""
    var sub_title:String=""
    var image:String=""
    var link:String=""
    var src:String=""
    var item_type:String=""
    var item_id:String=""
}
