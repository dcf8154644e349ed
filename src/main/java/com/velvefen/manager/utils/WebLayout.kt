package com.velvefen.manager.utils

import android.app.Activity
import android.webkit.WebView
import android.widget.FrameLayout
import com.just.agentweb.IWebLayout

/** The layout that holds the web view. */
class WebLayout(activity: Activity) : IWebLayout {

    private val layout = FrameLayout(activity)
    private val webView = WebView(activity)

    init {
        layout.addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    override fun getLayout() = layout

    override fun getWebView() = webView
}
