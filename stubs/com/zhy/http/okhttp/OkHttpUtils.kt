// Stand-in for OkHttpUtils (com.zhy.http.okhttp), which no registry serves: the members this app calls.
// Requests go through okhttp3 for real; the callbacks run on the main thread.
package com.zhy.http.okhttp

import android.os.Handler
import android.os.Looper
import com.zhy.http.okhttp.callback.Callback
import java.io.IOException
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

internal val mainHandler = Handler(Looper.getMainLooper())

class OkHttpUtils private constructor() {

    private val okHttpClient = OkHttpClient()

    fun cancelTag(tag: Any) {
        val dispatcher = okHttpClient.dispatcher
        (dispatcher.queuedCalls() + dispatcher.runningCalls()).filter { it.request().tag() == tag }.forEach { it.cancel() }
    }

    class GetBuilder {
        private var url = ""
        private var tag: Any? = null

        fun url(url: String) = apply { this.url = url }

        fun tag(tag: Any) = apply { this.tag = tag }

        fun build() = RequestCall(Request.Builder().url(url).tag(tag).build())
    }

    class RequestCall(private val request: Request) {
        /**
         * Only parseNetworkResponse, onResponse and onError are called here, unlike OkHttpUtils,
         * which also calls the callback's onBefore before the request and onAfter once it ends.
         */
        fun <T> execute(callback: Callback<T>, id: Int = 0) {
            getInstance().okHttpClient.newCall(request).enqueue(object : okhttp3.Callback {
                override fun onFailure(call: Call, e: IOException) {
                    mainHandler.post { callback.onError(call, e, id) }
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        if (!response.isSuccessful) throw IOException("request failed, response's code is: ${response.code}")
                        val result = callback.parseNetworkResponse(response, id)
                        mainHandler.post { callback.onResponse(result, id) }
                    } catch (e: Exception) {
                        mainHandler.post { callback.onError(call, e, id) }
                    } finally {
                        response.close()
                    }
                }
            })
        }
    }

    companion object {
        private val instance = OkHttpUtils()

        fun getInstance() = instance

        fun get() = GetBuilder()
    }
}
