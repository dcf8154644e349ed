// Stand-in for OkHttpUtils' callbacks (com.zhy.http.okhttp.callback), which no registry serves.
package com.zhy.http.okhttp.callback

import com.zhy.http.okhttp.mainHandler
import java.io.File
import okhttp3.Call
import okhttp3.Response

abstract class Callback<T> {
    /** Runs on okhttp's thread; what it returns goes to onResponse, what it throws to onError. */
    abstract fun parseNetworkResponse(response: Response, id: Int): T

    abstract fun onError(call: Call, e: Exception, id: Int)

    abstract fun onResponse(response: T, id: Int)

    open fun inProgress(progress: Float, total: Long, id: Int) {}
}

/** Writes the body to destFileDir/destFileName, reporting the share written so far. */
abstract class FileCallBack(private val destFileDir: String, private val destFileName: String) : Callback<File>() {
    override fun parseNetworkResponse(response: Response, id: Int): File {
        val body = response.body!!
        val total = body.contentLength()
        val file = File(destFileDir, destFileName).apply { parentFile?.mkdirs() }
        var written = 0L
        body.byteStream().use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(8192)
                while (true) {
                    val n = input.read(buffer).takeIf { it != -1 } ?: break
                    output.write(buffer, 0, n)
                    written += n
                    val progress = written.toFloat() / total
                    mainHandler.post { inProgress(progress, total, id) }
                }
            }
        }
        return file
    }
}
