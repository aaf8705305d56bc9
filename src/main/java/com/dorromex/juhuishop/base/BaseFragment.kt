/*
 * Shared base for the app's fragments: onCreateView inflates the layout once and keeps it in
 * rootView, and onViewCreated then runs initAll, setListener and processLogic in that order.
 * onDestroy detaches the presenter when one is given, and the keyboard helpers go through the host
 * activity's input method manager.
 */
package com.dorromex.juhuishop.base

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import org.jetbrains.anko.inputMethodManager

/**
 * Fragment Presenter 实现基类
 * @see BasePresent
 */
abstract class BaseFragment<P : BasePresent<*>> : Fragment() {
    protected val TAG = this.javaClass.simpleName
    protected var rootView: View? = null
    protected lateinit var mContext: Context

    abstract fun getLayoutRes(): Int

    protected abstract fun initAll()

    protected abstract fun processLogic()

    protected abstract fun setListener()

    abstract fun getMPresenter(): P?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // After the view is destroyed and created again, the same inflated view is returned, but
        // onViewCreated still reruns all three hooks on it.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutRes(), null)
        }
        // Throws if the fragment is not attached to an activity at this point.
        mContext = activity as Context
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        // The hooks run before super.onViewCreated.
        super.onViewCreated(view, savedInstanceState)
    }


    private fun initView() {
        initAll()
        setListener()
        processLogic()
    }


    override fun onDestroy() {
        super.onDestroy()
        getMPresenter()?.detachView()
    }

    /** 隐藏软键盘 */
    protected fun hideSoftKeyboard(view: View) {
        // Does nothing when the fragment has no activity.
        activity?.inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** 显示软键盘 */
    protected fun showSoftKeyboard(view: View) {
        activity?.inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }
}
