/*
 * Shared base for the app's activities: onCreate sets the layout, styles the status bar through
 * ImmersionBar, locks portrait where allowed, registers with App.instance() and EventBus, then
 * runs initLogic, setListener and processLogic before building the progress dialog. A Handler and
 * a JPush callback work as a loop. Message 100 sets the logged-in user's id as the push alias, a
 * 6002 reply posts the same message again 60 seconds later, and success stores a "register" flag
 * so later activities skip the step. onDestroy undoes the presenter, EventBus and Handler work,
 * and the toggleFragment helpers swap fragments inside a container.
 */
package com.dorromex.juhuishop.base

import android.app.ProgressDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.StrictMode
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback

import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.App
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.SPUtils
import com.dorromex.juhuishop.util.StringUtils
import com.dorromex.juhuishop.util.utilcode.ToastUtils
import com.dorromex.juhuishop.widget.OnkeyLoginDialog

import org.jetbrains.anko.inputMethodManager
import org.simple.eventbus.EventBus

/**
 * Activity Presenter 实现基类
 * @see BasePresent
 */

abstract class BaseActivity<P : BasePresent<*>> : AppCompatActivity() {
    /**
     * Simple name of the runtime subclass, not of BaseActivity, so toggleFragment errors are
     * logged under the concrete screen's name.
     */
    protected val TAG = this.javaClass.simpleName
    lateinit var mContext: Context
        protected set
    @JvmName("mContext") fun getMContext(): Context = mContext
    var onkeyLoginDialog: OnkeyLoginDialog? = null
    /**
     * Message 100 carries the alias string in obj; tags are passed as null and the result goes to
     * mAliasCallback.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 100) {
                JPushInterface.setAliasAndTags(mContext, msg.obj as String, null, mAliasCallback)
            }
        }
    }

    /**
     * Only code 0 writes the "register" flag that onCreate checks; 6002, which the log treats as a
     * timeout, reposts message 100 with the same alias s after 60 * 1000 = 60000 ms, and any other
     * code is only logged, so a retry happens on the next onCreate.
     */
    var mAliasCallback: TagAliasCallback = TagAliasCallback { i, s, set ->
        when (i) {
            0 -> {
                Log.i(">>>>>>>>别名注册成功", "Set tag and alias success" + "极光推送别名设置成功")
                SPUtils.put(this, "register", "别名注册成功")
            }
            6002 -> {
                Log.i(">>>>>>>>>别名注册异常", "Failed to set alias and tags due to timeout. Try again after 60s." + "极光推送别名设置失败，60秒后重试")
                //延迟 60 秒来调用 Handler 设置别名
                handler.sendMessageDelayed(handler.obtainMessage(100, s), (60 * 1000).toLong())
            }
            else -> Log.i(">>>>>>>>>别名注册失败", "极光推送设置失败，Failed with errorCode = $i")
        }
    }

    /*** Dialog */
    protected var dialog: ProgressDialog? = null


    abstract fun getLayoutRes(): Int

    protected abstract fun initLogic()

    protected abstract fun processLogic()
    protected abstract fun setListener()


    /**
     * May return null; onDestroy tolerates that, but reading mPresenter then throws a
     * NullPointerException.
     */
    abstract fun getMPresenter(): P?

    val mPresenter: P
        @JvmName("mPresenter") get() = getMPresenter()!!

    /**
     * 是否使用 ImmersionBar 管理状态栏
     * @return 是否使用 ImmersionBar 管理状态栏
     */
    open fun useImmersionBar(): Boolean {
        return false
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the hooks in initView so that they can look up views.
        setContentView(getLayoutRes())
        // Must be assigned before initView and initDialog, and before the Handler can run, since
        // all of them read mContext.
        mContext = this
        /*************************** 状态栏 */
        if (useImmersionBar()) {
            ImmersionBar.with(this).init()
        } else {
            ImmersionBar.with(this).apply {
                fitsSystemWindows(true)
                statusBarColor(R.color.color_wait)
                statusBarDarkFont(true, 0.2f)
                keyboardEnable(true)
                keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }.init()
        }

        App.instance().addActivity(this)
        // On API 26 a translucent or floating activity that requests a fixed orientation throws,
        // so the lock is skipped only there; for example, a translucent activity on API 28 is
        // still locked to portrait.
        if (Build.VERSION.SDK_INT != 26 || !this.isTranslucentOrFloating()) { //禁止横屏
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Paired with the unregister in onDestroy; every activity created here must reach
        // onDestroy to avoid staying registered.
        EventBus.getDefault().register(this)
        val builder = StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();


        initView()

        // Runs only for a logged-in user with a non-empty id and no stored "register" flag; once a
        // success has been stored, no activity sends message 100 again from here.
        if (null != LoginUtils.userInfo && !StringUtils.isEmpty(LoginUtils.userInfo!!.id)) {
            var status = SPUtils.get(mContext, "register", "") as String
            if (StringUtils.isEmpty(status))
                handler.sendMessage(handler.obtainMessage(100, LoginUtils.userInfo!!.id))
        }

    }


    private fun initView() {
        initLogic()
        setListener()
        processLogic()
        // The dialog is built last, so showDialog called from any of the three hooks finds dialog
        // null and does nothing.
        initDialog()
    }


    override fun onDestroy() {
        super.onDestroy()
        getMPresenter()?.detachView()
        EventBus.getDefault().unregister(this)
        // Removes every pending message, including a queued 60-second alias retry, so the Handler
        // does not call into a destroyed activity.
        handler.removeCallbacksAndMessages(null)
    }

    /** 隐藏软键盘 */
    protected fun hideSoftKeyboard(view: View) {
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** 显示软键盘 */
    protected fun showSoftKeyboard(view: View) {
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    /*** 对话框  */
    /**
     * 创建对话框
     */
    protected open fun initDialog() {
        dialog = ProgressDialog(mContext)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        dialog!!.setMessage(mContext.getString(R.string.connecting))
    }

    /**
     * 显示对话框
     */
    protected fun showDialog() {
        if (dialog != null && !dialog!!.isShowing) {
            dialog!!.show()
        }
    }

    /**
     * 隐藏对话框
     */
    protected fun hideDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }

    /**
     * Reads the internal Window styleable array and calls the hidden
     * ActivityInfo.isTranslucentOrFloating by reflection; any exception leaves the result false,
     * which makes onCreate lock the orientation.
     */
    fun isTranslucentOrFloating(): Boolean {
        var isTranslucentOrFloating = false
        try {
            val styleableRes = Class.forName("com.android.internal.R\$styleable").getField("Window").get(null) as IntArray
            val typedArray = obtainStyledAttributes(styleableRes)
            val method = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
            method.isAccessible = true
            isTranslucentOrFloating = method.invoke(null, typedArray) as Boolean
            typedArray.recycle()
            method.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return isTranslucentOrFloating
    }


    /**
     * 显示加载动画
     */
    fun showLoading(content: String) {
        // The dialog is created only once, so a later call with different content still shows the
        // first text until hideLoading clears it.
        if (onkeyLoginDialog == null) {
            onkeyLoginDialog = OnkeyLoginDialog(this, R.style.CustomDialog, content)
        }
        onkeyLoginDialog!!.show()
    }

    /**
     * 关闭加载动画
     */
    fun hideLoading() {
        // The reference is cleared only if the dialog was showing, so calling this on a hidden
        // dialog keeps the old instance.
        onkeyLoginDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                onkeyLoginDialog = null
            }
        }
    }



    fun toggleFragment(fragmentClass: Class<out Fragment>,
                       bundle: Bundle?, containerViewId: Int, replace: Boolean, tag: String) {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // An existing fragment with this tag is reused as is, and the bundle is then ignored.
        var fragment = fm.findFragmentByTag(tag)
        try {
            if (fragment == null) {
                // Needs a public no-argument constructor; if creation fails, the error is logged
                // and the method returns without committing.
                fragment = fragmentClass.newInstance()

                if (bundle != null) {
                    fragment!!.arguments = bundle
                }
                if (replace) {
                    transaction.replace(containerViewId, fragment!!, tag)
                } else {
                    transaction.add(containerViewId, fragment!!, tag)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "toggleFragment failed", e)
            return
        }

        // Every other fragment in the manager is hidden, so only the target stays visible.
        for (f in fm.fragments) {
            if (f != fragment) {
                transaction.hide(f)
            }
        }
        transaction.show(fragment!!)
        transaction.commit()
    }

    fun toggleFragment(fragmentClass: Class<out Fragment>, bundle: Bundle?, containerViewId: Int, replace: Boolean) {
        // The tag defaults to the class name, so each fragment class has at most one instance per
        // manager.
        toggleFragment(fragmentClass, bundle, containerViewId, replace, fragmentClass.name)
    }

    /**
     * Always replaces, with no tag and no hide or show step, so a new instance is shown each time.
     */
    fun toggleFragment(fragment: Fragment, bundle: Bundle?, containerViewId: Int) {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        if (bundle != null) {
            fragment.arguments = bundle
        }
        transaction.replace(containerViewId, fragment)
        transaction.commit()
    }


    fun toggleFragment(fragmentClass: Class<out Fragment>, containerViewId: Int, replace: Boolean) {
        toggleFragment(fragmentClass, null, containerViewId, replace)
    }



}
