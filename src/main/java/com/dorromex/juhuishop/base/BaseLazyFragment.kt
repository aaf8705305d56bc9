/*
 * Base fragment that defers data loading until the page is both created and shown. onCreateView
 * inflates the layout once and marks it prepared, and onViewCreated runs the subclass setup hooks.
 * The onViewCreated setup, setUserVisibleHint and onHiddenChanged then call loadData with a
 * first-time flag that turns false after the first load. The fragment also configures the status
 * bar and registers with EventBus. For a logged-in user without a stored registration marker, it
 * sets the push alias through a handler message. onDestroy undoes the presenter binding, the
 * pending message and the EventBus registration.
 */
package com.dorromex.juhuishop.base

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.StrictMode
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback

import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.SPUtils
import com.dorromex.juhuishop.util.StringUtils
import com.dorromex.juhuishop.util.utilcode.ToastUtils
import com.dorromex.juhuishop.util.utilcode.Utils

import org.simple.eventbus.EventBus

/**
 * 支持懒加载的Fragment基类
*/
abstract class BaseLazyFragment<P: BasePresent<*>> : Fragment() {
    /**
     * 布局根视图
     */
    private var rootView: View? = null

    protected val TAG = javaClass.simpleName

    protected lateinit var mContext: Context
    @JvmName("mContext") fun getMContext(): Context = mContext
    /******************************************** 生命周期、变量声明 */
    /**
     * 是否对用户可见
     */
    private var isVisble: Boolean = false
    /**
     * 视图是否已创建
     */
    private var isPrepared: Boolean = false
    /**
     * 标志位  是否第一次加载数据
     */
    private var isFirst = true

    /**
     * Message what 100 carries the alias string in obj; the no-argument Handler runs it on the
     * looper of the thread that created the fragment.
     */
    var mHandler = object : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                100 -> JPushInterface.setAliasAndTags(this@BaseLazyFragment.mContext, msg.obj as String, null, mAliasCallback)
            }
        }
    }

    /**
     * Code 0 stores a non-empty "register" marker so later onViewCreated calls skip registration;
     * 6002 re-posts message 100 with the same alias after 1000 * 60 = 60000 ms; any other code is
     * only logged.
     */
    var mAliasCallback: TagAliasCallback = TagAliasCallback { code, alias, tags ->
        when (code) {
            0 -> {
                Log.i(">>>>>>>>别名注册成功", "Set tag and alias success极光推送别名设置成功")
                SPUtils.put(mContext, "register", "别名注册成功")
            }
            6002 -> {
                Log.i(">>>>>>>>别名异常", "Failed to set alias and tags due to timeout. Try again after 60s.极光推送别名设置失败，60秒后重试")
                mHandler.sendMessageDelayed(mHandler.obtainMessage(100, alias), (1000 * 60).toLong())
            }
            else -> Log.i(">>>>>>>>别名设置失败", "极光推送设置失败，Failed with errorCode = $code")
        }
    }

    // todo 重写 布局文件
    abstract fun getLayoutRes(): Int

    // todo 初始化 View控件
    protected abstract fun initAll()

    // todo 设置监听事件
    protected abstract fun setListener()

    //todo 数据加载
    abstract fun loadData(isFirst: Boolean)

    protected abstract fun processLogic()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated only once per instance; with a null parent, the root's XML layout
        // params are not applied.
        if (rootView == null)
            setRootView(inflater.inflate(getLayoutRes(), null))
        // mContext is lateinit, so the push callback and subclasses must not read it before this
        // point.
        mContext = activity as Context
        // Until this is true, a visible hint set earlier loads nothing; initView then picks it up.
        isPrepared = true
        return getRootView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        // Alias registration is attempted only for a user with a non-empty id and only while the
        // stored "register" marker is empty.
        if (LoginUtils.getUserInfo() != null && !StringUtils.isEmpty(LoginUtils.getUserInfo()!!.id)) {
            val o = SPUtils.get(Utils.getApp(), "register", "") as String
            if (StringUtils.isEmpty(o)) mHandler.sendMessage(mHandler.obtainMessage(100, LoginUtils.getUserInfo()!!.id))
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Subclass views and listeners are set up before any loadData call can run.
     */
    private fun initView(){
        initAll()
        setListener()
        processLogic()

        //如果设置了用户可见，调用可见的方法
        if (isPrepared && userVisibleHint) {
            loadData(isFirst)
            if (isFirst) {
                isFirst = false
            }
        }
        // With false, the bar fits system windows, uses color_wait with dark icons at 0.2 alpha,
        // and resizes for the soft keyboard.
        if (useImmersionBar()) {
            ImmersionBar.with(this).init()
        } else {
            ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_wait)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init()
        }
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        // This registration is balanced only by the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    abstract fun getMPresenter(): P?

    val mPresenter: P
        /**
         * Throws if getMPresenter returns null; onDestroy calls getMPresenter directly so that a
         * null presenter is tolerated.
         */
        @JvmName("mPresenter") get() = getMPresenter()!!
    override fun onDestroy() {
        super.onDestroy()
        //解绑Presenter并取消联网请求
        val mPresenter = getMPresenter()
        mPresenter?.detachView()
        // Drops a pending 60-second alias retry so that it does not run after destruction.
        mHandler.removeMessages(100)
        EventBus.getDefault().unregister(this)
    }


    /**
     * Routes the hint to onVisible or onInVisible; onInVisible is empty.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            onVisible()
        } else {
            onInVisible()
        }
    }

    /**
     * 可见
     */
    protected fun onVisible() {
        if (isPrepared && userVisibleHint) {
            loadData(isFirst)
            if (isFirst) {
                isFirst = false
            }
        }
    }

    /**
     * 不可见
     */
    protected fun onInVisible() {

    }


    // android.support.v4.app.Fragment 28 has no requireView()
    fun requireView(): View = view!!

    protected fun getRootView(): View? {
        return rootView
    }

    protected fun setRootView(rootView: View?) {
        this.rootView = rootView
    }

    protected fun isVisble(): Boolean {
        return isVisble
    }

    protected fun setVisble(isVisble: Boolean) {
        this.isVisble = isVisble
    }

    protected fun isPrepared(): Boolean {
        return isPrepared
    }

    protected fun setPrepared(isPrepared: Boolean) {
        this.isPrepared = isPrepared
    }

    protected fun isFirst(): Boolean {
        return isFirst
    }

    protected fun setFirst(isFirst: Boolean) {
        this.isFirst = isFirst
    }

    /**
     * Fragments switched by show/hide get their load here when unhidden, under the same prepared
     * and hint checks.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isPrepared && userVisibleHint) {
            loadData(isFirst)
            if (isFirst) {
                isFirst = false
            }
        }
    }

    open fun useImmersionBar(): Boolean {
        return false
    }

    protected fun showToast(msg : String) {
        ToastUtils.showShort(msg)
    }
}
