/*
 * Generic presenter that keeps a view reference from attachView until detachView;
 * checkViewAttached throws a RuntimeException whenever it is called while no view is attached.
 */
package com.dorromex.juhuishop.base

import android.content.Context

import com.lzy.okgo.OkGo

open class BaseKPresenter<V : IBaseView>(val mContext: Context) : IPresenter<V> {
    var mRootView: V? = null
        private set

    override fun attachView(mRootView: V) {
        this.mRootView = mRootView
    }

    override fun detachView() {
        // Cancels OkGo requests tagged with the view before the reference is cleared.
        OkGo.getInstance().cancelTag(mRootView)
        mRootView = null
    }

    private class MvpViewNotAttachedException : RuntimeException("Please call IPresenter.attachView(IBaseView) before" + " requesting data to the IPresenter")

    private fun isViewAttached(): Boolean {
        return mRootView != null
    }

    /**
     * 检查View是否已绑定
     */
    fun checkViewAttached() {
        if (!isViewAttached()) throw MvpViewNotAttachedException()
    }

}
