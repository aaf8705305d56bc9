/*
 * Presenter contract for binding and unbinding an IBaseView implementation.
 */
package com.dorromex.juhuishop.base

interface IPresenter<V : IBaseView> {

    fun attachView(mRootView: V)

    fun detachView()
}
