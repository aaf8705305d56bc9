/*
 * Shows a web page in an in-app WebView under a title bar. initLogic reads url and title from the
 * intent, configures the WebView settings, installs both clients and then loads the url, so every
 * setting is in place before the first request. The WebViewClient sends tel: links to the dialer,
 * consumes links starting with intent or youku, and lets all others load in the WebView.
 */
package com.dorromex.juhuishop.ui.other.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import kotlinx.android.synthetic.main.activity_web.*

class WebActivity: BaseActivity<WebContract.Present>(),WebContract.View {
    // Both are filled from intent extras in initLogic.
    var url = ""
    var title = ""

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
    }

    override fun initLogic() {
        url = intent.getStringExtra("url")
        title = intent.getStringExtra("title")
        tv_title.text=title
        image_back.setOnClickListener {
            finish()
        }
        webView.settings.javaScriptEnabled=true
        webView.settings.loadWithOverviewMode=true
        webView.settings.builtInZoomControls=true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.setGeolocationEnabled(true)
        webView.settings.domStorageEnabled = true
        webView.settings.databaseEnabled=true
        webView.settings.useWideViewPort=true
        webView.settings.allowFileAccess = true
        webView.settings.setSupportZoom(true)
        webView.settings.pluginState = WebSettings.PluginState.ON
        // Pages are always fetched from the network, ignoring cached copies.
        webView.settings.cacheMode= WebSettings.LOAD_NO_CACHE
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webView.isVerticalScrollBarEnabled=false
        webView.isHorizontalScrollBarEnabled=false
        webView.requestFocus(View.FOCUS_DOWN)
        webView.webChromeClient= MyWebChromeClient()
        webView.webViewClient=object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, s: String): Boolean {
                Log.e("123",s)
                // For tel:123 it opens the dialer with that number filled in and returns true, so
                // the WebView does not load the link itself.
                if (s.startsWith("tel:")) {
                    val intent = Intent("android.intent.action.DIAL", Uri.parse(s))
                    startActivity(intent)
                    return true
                } else if (s.startsWith("intent") || s.startsWith("youku")) {
                    // Swallow app-scheme links the WebView cannot open
                    return true
                }
                // Other urls go to the default handling, which lets the WebView load them in
                // place.
                return super.shouldOverrideUrlLoading(view, s)
            }

            override fun onPageFinished(view: WebView, url: String) {
            }
        }
        webView.loadUrl(url)

    }

    override fun processLogic() {
    }

    override fun setListener() {
    }

    override fun getMPresenter(): WebContract.Present {
        val present = WebPresent()
        present.attachView(this)
        return present
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_web
    }

    override fun onError() {
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    // Installed during setup. When asked to show a custom view it first runs the default handling,
    // then hides the new view again only if mCustomView is already set.
    private inner class MyWebChromeClient : WebChromeClient() {
        private var mCustomView: View? = null
        private var mCustomViewCallback: CustomViewCallback? = null

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            super.onShowCustomView(view, callback)
            if (mCustomView != null) {
                callback.onCustomViewHidden()
            }
        }
    }
}
