// Stand-in for Aliyun's log service producer SDK (com.aliyun.sls.android.producer), which no registry
// serves, and for its log service, which can't be had: addLog writes each log as one line of JSON to the
// config's persistent file and reports the real outcome to the callback.
package com.aliyun.sls.android.producer

import android.content.Context
import java.io.File
import java.io.IOException
import java.util.UUID
import org.json.JSONObject

class LogProducerException(message: String) : Exception(message)

class LogProducerConfig(
    context: Context,
    endpoint: String,
    project: String,
    logstore: String,
    accessKeyId: String,
    accessKeySecret: String,
    securityToken: String?
) {
    val values = hashMapOf<String, Any?>(
        "endpoint" to endpoint, "project" to project, "logstore" to logstore,
        "accessKeyId" to accessKeyId, "accessKeySecret" to accessKeySecret, "securityToken" to securityToken,
        "persistentFilePath" to File(context.filesDir, "log_data.dat").path
    )

    private fun put(key: String, value: Any) {
        values[key] = value
    }

    /**
     * The setters only record their values, and nothing reads any of them except
     * persistentFilePath, so in this stub batching, persistence and the size and count limits have
     * no effect, unlike the SDK, which applies them.
     */
    fun setTopic(topic: String) = put("topic", topic)
    fun addTag(key: String, value: String) = put("tag.$key", value)
    fun setPacketLogBytes(value: Int) = put("packetLogBytes", value)
    fun setPacketLogCount(value: Int) = put("packetLogCount", value)
    fun setPacketTimeout(value: Int) = put("packetTimeout", value)
    fun setMaxBufferLimit(value: Int) = put("maxBufferLimit", value)
    fun setSendThreadCount(value: Int) = put("sendThreadCount", value)
    fun setConnectTimeoutSec(value: Int) = put("connectTimeoutSec", value)
    fun setSendTimeoutSec(value: Int) = put("sendTimeoutSec", value)
    fun setDestroyFlusherWaitSec(value: Int) = put("destroyFlusherWaitSec", value)
    fun setDestroySenderWaitSec(value: Int) = put("destroySenderWaitSec", value)
    fun setCompressType(value: Int) = put("compressType", value)
    fun setNtpTimeOffset(value: Int) = put("ntpTimeOffset", value)
    fun setMaxLogDelayTime(value: Int) = put("maxLogDelayTime", value)
    fun setDropDelayLog(value: Int) = put("dropDelayLog", value)
    fun setDropUnauthorizedLog(value: Int) = put("dropUnauthorizedLog", value)
    fun setPersistent(value: Int) = put("persistent", value)
    fun setPersistentFilePath(path: String) = put("persistentFilePath", path)
    fun setPersistentForceFlush(value: Int) = put("persistentForceFlush", value)
    fun setPersistentMaxFileCount(value: Int) = put("persistentMaxFileCount", value)
    fun setPersistentMaxFileSize(value: Int) = put("persistentMaxFileSize", value)
    fun setPersistentMaxLogCount(value: Int) = put("persistentMaxLogCount", value)
}

class Log {
    val contents = LinkedHashMap<String, String?>()

    fun putContent(key: String, value: String?) {
        contents[key] = value
    }
}

fun interface LogProducerCallback {
    fun onCall(resultCode: Int, reqId: String?, errorMessage: String?, logBytes: Int, compressedBytes: Int)
}

class LogProducerClient(config: LogProducerConfig, private val callback: LogProducerCallback?) {
    private val file = File(config.values["persistentFilePath"] as String)

    /** 0 once the log is written, else 1; the callback hears the same. */
    fun addLog(log: Log): Int {
        val line = (JSONObject(log.contents as Map<*, *>).toString() + "\n").toByteArray()
        val error = try {
            file.appendBytes(line)
            null
        } catch (e: IOException) {
            e.message ?: "$e"
        }
        val resultCode = if (error == null) 0 else 1
        callback?.onCall(resultCode, UUID.randomUUID().toString(), error, line.size, line.size)
        return resultCode
    }
}
