/*
 * View contract with a single callback that receives a failure message.
 */
package com.dorromex.juhuishop.base

interface IBaseView {
    fun onFail(msg:String)
}
