/*
 * Plain holder of a back-image record; every field defaults to an empty string.
 */
package com.dorromex.juhuishop.ui.index

class BackImageBean{
    var id:String=""
    var title:String=""
    var sub_title:String=""
    var image:String=""
    var link:String=""
    var src:String=""

}
