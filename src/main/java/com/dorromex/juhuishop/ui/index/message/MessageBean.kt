/*
 * Plain holder for two counts and two text fields, defaulting to zero or empty.
 */
package com.dorromex.juhuishop.ui.index.message

class MessageBean {
    var count1=0
    var count2=0
    var xt=""
    var order=""
}
