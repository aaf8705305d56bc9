/*
 * Plain holder of a banner record, with empty-string defaults for each field.
 */
package com.dorromex.juhuishop.ui.index

class BannerBean{
    var id:String=""
    var title:String=""
    var sub_title:String=""
    var src:String=""
    var link:String=""
    var item_type:String=""
    var item_id:String=""
}
