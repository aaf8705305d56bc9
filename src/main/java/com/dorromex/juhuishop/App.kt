/*
 * Sets up process-wide services once at startup: the HTTP client, image loading for nine-grid
 * views, location, the maps SDK, customer chat and push. It also keeps a stack of weak references
 * to activities, filled by addActivity, which lets callers find the top activity, finish one by
 * instance or by class, or finish them all. Dead references are pruned only while those methods
 * walk the stack, so it can hold entries for activities already collected. reLogin and exitApp
 * both finish and forget every tracked activity first, then either open the fast-login screen or
 * end the process.
 */
package com.dorromex.juhuishop

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Process
import android.widget.ImageView

import cn.jpush.android.api.JPushInterface

import com.baidu.mapapi.SDKInitializer
import com.dorromex.juhuishop.ui.account.login.fastlogin.FastLoginActivity
import com.dorromex.juhuishop.ui.service.LocationService
import com.dorromex.juhuishop.util.utilcode.LogUtils
import com.dorromex.juhuishop.util.utilcode.Utils
import com.lzy.ninegrid.NineGridView
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.cookie.CookieJarImpl
import com.lzy.okgo.cookie.store.SPCookieStore
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.meiqia.core.callback.OnInitCallback
import com.meiqia.meiqiasdk.util.MQConfig
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import java.lang.ref.WeakReference
import java.util.Stack
import java.util.concurrent.TimeUnit
import java.util.logging.Level

import okhttp3.OkHttpClient

class App : Application() {
    companion object {
        /**
         * Assigned in onCreate; until then it is null, and instance() throws a
         * NullPointerException through the !!.
         */
        var instance: App? = null

        fun instance(): App {
            return instance!!;
        }

        //刷新样式
        init {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
                layout.setPrimaryColorsId(android.R.color.transparent, R.color.color_text)
                ClassicsHeader(context)
            }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
                layout.setPrimaryColorsId(android.R.color.transparent, R.color.color_text)
                ClassicsFooter(context).setDrawableSize(20f)
            }
        }
    }

    private val MQ_APPKEY = "YOUR_MEIQIA_APPKEY"

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var locationService: LocationService

    /**
     * Created lazily by addActivity; while null, every lookup and finish method does nothing and
     * currentActivity returns null. Entries keep insertion order, so the last one is treated as
     * the current activity.
     */
    private var mActivityStack: Stack<WeakReference<Activity>>? = null

    override fun onCreate() {
        super.onCreate()

        initOkGo()
        Utils.init(this)
        initNineGridView()

        // Assigned only after initOkGo, Utils.init and initNineGridView, so code running inside
        // those must not call instance().
        instance = this
        locationService = LocationService(applicationContext)

        /***
         * 初始化定位sdk，建议在Application中创建
         */
        SDKInitializer.initialize(this)

        //美洽
        initMeiQia();
        //极光推送
        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true)
        // 初始化 JPush
        JPushInterface.init(this)
    }

    /**
     * Builds one OkHttpClient with full body logging, 60-second timeouts and
     * SharedPreferences-backed cookies, and installs it as the global OkGo client with caching
     * off.
     */
    private fun initOkGo() {
        val builder = OkHttpClient.Builder()
        //log相关
        val loggingInterceptor = HttpLoggingInterceptor("OkGo")
        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY)
        //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.SEVERE)
        builder.addInterceptor(loggingInterceptor)
        //超时时间设置，默认60秒
        builder.readTimeout(60000, TimeUnit.MILLISECONDS)      //全局的读取超时时间
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS)     //全局的写入超时时间
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS)   //全局的连接超时时间
        //自动管理cookie（或者叫session的保持）
        //使用sp保持cookie，如果cookie不过期，则一直有效
        builder.cookieJar(CookieJarImpl(SPCookieStore(this)) )
        val go = OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())       //设置OkHttpClient
                .setCacheMode(CacheMode.NO_CACHE)       //全局统一缓存模式，默认不使用缓存，可以不传
                .setCacheTime(-1)    //全局统一缓存时间，默认永不过期，可以不传
        // Set on the OkGo instance returned by the init chain, so this retry count applies to
        // every request made through OkGo.
        go.retryCount = 3
    }

    fun reLogin() {
        instance().finishAllActivity()
        val activity = Intent(this, FastLoginActivity::class.java)
        // NEW_TASK is needed because startActivity is called on the Application context, not on an
        // activity.
        activity.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(activity)
    }

    private fun initNineGridView() {
        // Every url is loaded through the app's own ImageLoader; getCacheImage returns null, so no
        // cached bitmap is ever supplied.
        NineGridView.setImageLoader(object : NineGridView.ImageLoader {
            override fun onDisplayImage(context: Context, imageView: ImageView, url: String) {
                com.dorromex.juhuishop.util.ImageLoader.loadImage(context, imageView, url)
            }

            override fun getCacheImage(url: String): Bitmap? {
                return null
            }
        })
    }

    /**
     * 添加Activity到容器中
     */
    fun addActivity(activity: Activity) {
        // Duplicates are not checked, so adding the same activity twice leaves two entries.
        if (mActivityStack == null)
            mActivityStack = Stack()
        mActivityStack!!.add(WeakReference(activity))
    }

    /**
     * 检查对象是否被回收
     */
    fun checkWeakReference() {
        if (mActivityStack != null) {
            // An explicit iterator lets remove() drop cleared references during the walk without a
            // ConcurrentModificationException.
            val it = mActivityStack!!.iterator()
            while (it.hasNext()) {
                if (it.next().get() == null) {
                    it.remove()
                }
            }
        }
    }

    /**
     * 获取栈顶Activity
     */
    fun currentActivity(): Activity? {
        // Pruning first keeps lastElement pointing at a live entry; for example [A, B] with B
        // collected becomes [A], and A is returned.
        checkWeakReference()
        if (mActivityStack != null && !mActivityStack!!.isEmpty()) {
            return mActivityStack!!.lastElement().get()
        }
        return null
    }

    /**
     * 关闭当前运行的Activity
     */
    fun finishActivity() {
        val activity = currentActivity()
        if (activity != null) {
            finishActivity(activity)
        }
    }

    /**
     * 结束指定Activity
     */
    fun finishActivity(activity: Activity?) {
        // Removes every entry for this instance and any dead ones met on the way, then calls
        // finish() once, even if the activity was never tracked.
        if (activity != null && mActivityStack != null) {
            val it = mActivityStack!!.iterator()
            while (it.hasNext()) {
                val wf = it.next()
                val activityTemp = wf.get()
                if (activityTemp == null) {
                    // remove activity whose weak reference is gone
                    it.remove()
                } else if (activityTemp === activity) {
                    it.remove()
                }
            }
            activity.finish()
        }
    }

    /**
     * Same pruning walk as finishActivity(activity), but the activity itself is not finished; only
     * its tracking entry is dropped.
     */
    fun removeActivity(activity: Activity?) {
        if (activity != null && mActivityStack != null) {
            val it = mActivityStack!!.iterator()
            while (it.hasNext()) {
                val wf = it.next()
                val activityTemp = wf.get()
                if (activityTemp == null) {
                    // remove activity whose weak reference is gone
                    it.remove()
                } else if (activityTemp === activity) {
                    it.remove()
                }
            }
        }
    }

    /**
     * 根据class名称关闭Activity
     */
    fun finishActivity(cls: Class<*>) {
        // The exact runtime class is compared, so subclasses of cls do not match; every matching
        // instance is removed and finished, not just the first.
        if (mActivityStack != null) {
            val it = mActivityStack!!.iterator()
            while (it.hasNext()) {
                val wf = it.next()
                val activity = wf.get()
                if (activity == null) {
                    // remove activity whose weak reference is gone
                    it.remove()
                } else if (activity.javaClass == cls) {
                    it.remove()
                    activity.finish()
                }
            }
        }
    }

    /**
     * 结束所有Activity
     */
    fun finishAllActivity() {
        if (mActivityStack != null) {
            // Finishes each live activity, skipping dead references, then clears all entries in
            // one step instead of removing them during iteration.
            for (wf in mActivityStack!!) {
                val activity = wf.get()
                activity?.finish()
            }
            mActivityStack!!.clear()
        }
    }

    /**
     * 退出应用程序
     */
    fun exitApp() {
        // Any exception while shutting down is only printed, not rethrown.
        try {
            finishAllActivity()
            System.exit(0)
            Process.killProcess(Process.myPid())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun initMeiQia() {
        try {
            // The chat UI theme is set on MQConfig before MQConfig.init; init results only reach
            // the log through the callback, and any exception is caught so startup goes on.
            MQConfig.ui.backArrowIconResId = R.mipmap.nav_icon_back
            MQConfig.ui.titleBackgroundResId = R.color.color_main
            MQConfig.ui.titleTextColorResId = R.color.white
            MQConfig.ui.rightChatBubbleColorResId = R.color.color_main
            MQConfig.isShowClientAvatar = true
            MQConfig.init(this, MQ_APPKEY, object : OnInitCallback {
                override fun onSuccess(clientId: String) {
                    LogUtils.e("onSuccess_ clientId:" + clientId)
                }

                override fun onFailure(code: Int, message: String) {
                    LogUtils.e("onFailure_" + message)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
