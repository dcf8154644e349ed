// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: a small replacement on
// android.webkit.WebView with only the members that MainActivity calls.
package com.just.agentweb

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView

open class WebChromeClient : android.webkit.WebChromeClient()

/** Shows the main-frame error view, when one is set, as the main frame fails to load. */
open class WebViewClient : android.webkit.WebViewClient() {
    internal var errorView: View? = null

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) errorView?.visibility = View.VISIBLE
    }

    @Deprecated("before API 23")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        errorView?.visibility = View.VISIBLE
    }
}

interface IWebLayout {
    fun getLayout(): ViewGroup

    fun getWebView(): WebView
}

class DefaultWebClient {
    enum class OpenOtherPageWays { ASK }
}

class WebCreator(val webView: WebView)

class AgentWebSettings(val webSettings: WebSettings)

class UrlLoader(private val webView: WebView) {
    fun loadUrl(url: String) = webView.loadUrl(url)
}

class JsInterfaceHolder(private val webView: WebView) {
    fun addJavaObject(name: String, o: Any) = apply { webView.addJavascriptInterface(o, name) }
}

class WebLifeCycle(private val webView: WebView) {
    fun onPause() = webView.onPause()

    fun onResume() = webView.onResume()

    fun onDestroy() {
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
    }
}

class AgentWeb private constructor(builder: Builder) {
    enum class SecurityType { STRICT_CHECK }

    private val webView = builder.webLayout?.getWebView() ?: WebView(builder.activity)
    val webCreator = WebCreator(webView)
    val agentWebSettings = AgentWebSettings(webView.settings)
    val urlLoader = UrlLoader(webView)
    val jsInterfaceHolder = JsInterfaceHolder(webView)
    val webLifeCycle = WebLifeCycle(webView)

    init {
        builder.parent!!.addView(builder.webLayout?.getLayout() ?: webView, builder.layoutParams)
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = builder.webChromeClient ?: WebChromeClient()
        webView.webViewClient = (builder.webViewClient ?: WebViewClient()).also { it.errorView = builder.errorView }
    }

    /** One builder for the whole chain; the options that only tune AgentWeb's own defaults are kept. */
    class Builder internal constructor(internal val activity: Activity) {
        internal var parent: ViewGroup? = null
        internal var layoutParams: ViewGroup.LayoutParams? = null
        internal var webChromeClient: WebChromeClient? = null
        internal var webViewClient: WebViewClient? = null
        internal var errorView: View? = null
        internal var webLayout: IWebLayout? = null
        /**
         * indicator, securityType, openOtherPageWays and interceptUnknownUrl are only recorded and
         * never read, so this stub draws no progress indicator and leaves link handling to the
         * plain WebView, unlike AgentWeb, where these options take effect.
         */
        var indicator = true
        var securityType: SecurityType? = null
        var openOtherPageWays: DefaultWebClient.OpenOtherPageWays? = null
        var interceptUnknownUrl = false

        fun setAgentWebParent(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams) = apply {
            this.parent = parent
            this.layoutParams = layoutParams
        }

        fun closeIndicator() = apply { indicator = false }

        fun setWebChromeClient(client: WebChromeClient) = apply { webChromeClient = client }

        fun setWebViewClient(client: WebViewClient) = apply { webViewClient = client }

        fun setMainFrameErrorView(view: View) = apply { errorView = view }

        fun setSecurityType(type: SecurityType) = apply { securityType = type }

        fun setWebLayout(layout: IWebLayout) = apply { webLayout = layout }

        fun setOpenOtherPageWays(ways: DefaultWebClient.OpenOtherPageWays) = apply { openOtherPageWays = ways }

        fun interceptUnkownUrl() = apply { interceptUnknownUrl = true }

        fun createAgentWeb() = this

        fun ready() = this

        fun get() = AgentWeb(this)
    }

    companion object {
        fun with(activity: Activity) = Builder(activity)
    }
}
