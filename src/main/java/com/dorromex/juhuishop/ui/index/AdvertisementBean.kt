/*
 * One scrolling notice on the home screen, holding only its title.
 */
package com.dorromex.juhuishop.ui.index

//首页滚动公告（系统消息）
class AdvertisementBean {
    var title: String = ""
}
