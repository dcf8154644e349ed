/*
 * Presenter behind the push settings screen. load sets the title, builds a log producer client and
 * asks the push helper for the current alias. uploadLogs reads LogEvent rows stored with LitePal
 * and queues each one on that client. setupSLSClient must succeed before uploadLogs, since
 * logClient stays null until the client is built.
 */
package com.velvefen.manager.activities.pushSetting

import android.content.Context
import android.util.Log
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.aliyun.sls.android.producer.LogProducerException
import com.velvefen.manager.MyApplication
import com.velvefen.manager.model.LogEvent
import com.velvefen.manager.utils.jpush.TagAliasOperatorHelper
import java.io.File
import org.litepal.LitePal

class PushSettingPresenter(v: PushSettingView) : BasePresenter<PushSettingView>(v) {

    /**
     * Null until setupSLSClient succeeds; it stays null if construction throws.
     */
    var logClient: LogProducerClient? = null

    fun load(context: Context) {
        view.showTitle("订阅设置")
        setupSLSClient(context)
        getAllTags()
    }

    /**
     * Configures batching, timeouts, a 64 MB buffer and a persistent on-disk cache under filesDir
     * before creating the client. A LogProducerException only prints its stack trace, so the
     * caller cannot tell that the client was not created.
     */
    fun setupSLSClient(context: Context) {
        try {
            val logProducerConfig = LogProducerConfig(
                context,
                "https://cn-hangzhou.log.aliyuncs.com",  // 所属地域的服务入口
                "velvefen-cn-courier-android",  // 项目名
                "app_push_log",            // 日志库名
                "YOUR_ACCESS_KEY_ID",  // 用户的 akId
                "YOUR_ACCESS_KEY_SECRET",  // 用户的 akSecret
                null                      // STS Token，没有可以传 null
            )
            // 可选，设置日志 topic 名称
            logProducerConfig.setTopic("test_topic")
            // 可选，添加日志 tag 信息
            logProducerConfig.addTag("test", "test_tag")
            // 可选，设置单个日志包的最大字节数
            logProducerConfig.setPacketLogBytes(1024 * 1024)
            // 可选，设置单个日志包的最大条数
            logProducerConfig.setPacketLogCount(1024)
            // 可选，设置单个日志包发送的超时时间
            logProducerConfig.setPacketTimeout(10 * 1000)
            // 可选，设置日志发送的最大内存占用量，本地缓存+内存缓存
            logProducerConfig.setMaxBufferLimit(64 * 1024 * 1024)
            // 可选，设置发送线程数量
            logProducerConfig.setSendThreadCount(1)
            // 可选，设置连接超时时间
            logProducerConfig.setConnectTimeoutSec(10)
            // 可选，设置发送超时时间
            logProducerConfig.setSendTimeoutSec(10)
            // 可选，设置销毁 producer 等待所有
            // 已缓存日志信息被发送的时间
            logProducerConfig.setDestroyFlusherWaitSec(2)
            // 可选，设置销毁 producer 时，等待发送
            // 线程发送日志的时间
            logProducerConfig.setDestroySenderWaitSec(2)
            // 可选，设置压缩类型
            logProducerConfig.setCompressType(1)
            // 可选，设置本机与服务器的时间偏差
            logProducerConfig.setNtpTimeOffset(3)
            // 可选，设置日志的最大延迟时间
            // 过期日志：大于等于 maxLogDelayTime 秒的日志
            logProducerConfig.setMaxLogDelayTime(7 * 24 * 3600)
            // 可选，设置是否丢弃过期日志
            logProducerConfig.setDropDelayLog(0)
            // 可选，设置是否丢弃鉴权失败的日志
            logProducerConfig.setDropUnauthorizedLog(0)


            // 可选，设置是否持久化缓存日志
            logProducerConfig.setPersistent(1)
            // 可选，设置持久化缓存文件路径
            logProducerConfig.setPersistentFilePath(
                String.format(
                    "%s%slog_data.dat",
                    context.filesDir.toString(),
                    File.separator
                )
            )
            // 可选，设置持久化时是否强制刷盘
            logProducerConfig.setPersistentForceFlush(0)
            // 可选，设置持久化文件最多个数
            logProducerConfig.setPersistentMaxFileCount(10)
            // 可选，设置单个日志文件大小
            logProducerConfig.setPersistentMaxFileSize(1024 * 1024)
            // 可选，设置日志文件日志个数
            logProducerConfig.setPersistentMaxLogCount(65536)

            // The callback runs for each send attempt and only writes its result code, request id,
            // error text and byte counts to logcat at error level.
            logClient = LogProducerClient(
                logProducerConfig
            ) { resultCode, reqId, errorMessage, logBytes, compressedBytes ->
                val output = String.format(
                    "resultCode: %d, reqId: %s, errorMessage: %s, logBytes: %d, compressedBytes: %d",
                    resultCode, reqId, errorMessage, logBytes, compressedBytes
                )
                Log.e("PushSettingPresenter", output)
            }

        } catch (e: LogProducerException) {
            e.printStackTrace()
        }
    }


    fun getAllTags() {
        // The bean asks the helper for a GET on the alias (isAliasAction is true), not on tags,
        // with sequence number 100; the result is handled inside the helper, not here.
        val tagAliasBean = TagAliasOperatorHelper.TagAliasBean()
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_GET
        tagAliasBean.isAliasAction = true
        TagAliasOperatorHelper.getInstance()!!.handleAction(MyApplication.getInstance(), 100, tagAliasBean)
    }


    fun uploadLogs() {
        val dataList = ArrayList<LogEvent>()
        // Caps the upload at 3000 rows. Example: with 3500 rows the offset is 500, so the last
        // 3000 rows in query order are read; with 3000 or fewer, all of them are read.
        if (LitePal.count(LogEvent::class.java) > 3000) {
            val data: List<LogEvent> = LitePal
                .limit(3000)
                .offset(
                    LitePal.count(
                        LogEvent::class.java
                    ) - 3000
                ).find(LogEvent::class.java)
            dataList.addAll(data)
        } else {
            val data = LitePal.findAll(LogEvent::class.java)
            dataList.addAll(data)
        }
        // An empty table ends with a toast and adds nothing to the client.
        if (dataList.size == 0) {
            view.showToast("没有日志记录")
            return
        }
        for (logEvent in dataList) {
            val log = com.aliyun.sls.android.producer.Log()
            log.putContent("device_id", logEvent.deviceId)
            log.putContent("phone_version", logEvent.phoneVersion)
            log.putContent("app_flag", logEvent.appFlag)
            log.putContent("app_info", logEvent.appInfo)
            log.putContent("user_tel", logEvent.userTel)
            // The event's topics field is sent under the key "alias".
            log.putContent("alias", logEvent.topics)
            log.putContent("event", logEvent.event)
            log.putContent("time", logEvent.time)
            log.putContent("RegistrationID", logEvent.registrationID)
            // addLog only queues the entry; actual delivery is reported later through the callback
            // set in setupSLSClient.
            logClient!!.addLog(log)
        }
        // The success toast follows queueing, not confirmation from the server.
        view.showToast("上传成功！")
    }
}
