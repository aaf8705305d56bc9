/*
 * One push message as read from the list response; every field is a string defaulting to empty.
 */
package com.dorromex.juhuishop.ui.index.message.push

class PushBean {
    var id=""
    var title=""
    var images=""
    var content=""
    var create_time=""
    var desc=""
}
