package com.velvefen.manager

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import com.velvefen.manager.activities.MainActivity
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import kotlin.concurrent.thread

val app: MyApplication get() = RuntimeEnvironment.getApplication() as MyApplication

/** Runs the main looper until done() holds: okhttp answers on its own threads. */
fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(20)
    }
    return done()
}

/** Plays the update server on the port that url_updata names. */
fun updateServer(vararg bodies: String): MockWebServer = MockWebServer().apply {
    bodies.forEach { enqueue(MockResponse().setBody(it)) }
    start(app.getString(R.string.url_updata).toHttpUrl().port)
}

fun MockWebServer.downUrl() = url("/ydtc/app.apk").toString()

fun MockWebServer.versionJson(versionCode: Int) =
    """{"data":{"versionCode":$versionCode,"description":"修复问题","downUrl":"${downUrl()}"}}"""

/** The next activity that the app starts, once it starts one. */
fun Activity.awaitStarted(): Intent {
    var next: Intent? = null
    assertTrue(idleUntil { shadowOf(this).nextStartedActivity?.also { next = it } != null })
    return next!!
}

fun setNetwork(connected: Boolean) {
    val info = ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
    )
    shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(if (connected) info else null)
}

/** MainActivity as the app starts it, and the web view that AgentWeb put into its container. */
fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

val MainActivity.webView: WebView
    get() = (findViewById<ViewGroup>(R.id.container).getChildAt(0) as ViewGroup).getChildAt(0) as WebView

/** The Java object that the page reaches as "lingdian". */
val MainActivity.lingdian get() = shadowOf(webView).getJavascriptInterface("lingdian") as MainActivity.JavaScriptInterface

val MainActivity.lastJs: String? get() = shadowOf(webView).lastEvaluatedJavascript

/** Calls the bridge as the page does, from the web view's own thread; then the main thread runs what it posted. */
fun onBridgeThread(call: () -> Unit) {
    var failure: Throwable? = null
    thread { try { call() } catch (e: Throwable) { failure = e } }.join()
    failure?.let { throw it }
    shadowOf(Looper.getMainLooper()).idle()
}
