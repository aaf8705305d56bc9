/*
 * Presenter base for BaseView: attachView stores the view and its context, while detachView
 * cancels OkGo requests tagged with the view and drops it, leaving mContext set.
 */
package com.dorromex.juhuishop.base

import android.content.Context

import com.lzy.okgo.OkGo

abstract class BasePresent<V: BaseView> {

    var mView : V? = null
    var mContext: Context? = null

    @JvmName("mView") fun getMView(): V? = mView

    @JvmName("mContext") fun getMContext(): Context? = mContext

    open fun attachView(view:V){
        mView = view
        mContext = view.getContext()
    }
    open fun detachView(){
        OkGo.getInstance().cancelTag(mView)
        mView = null
    }

}
