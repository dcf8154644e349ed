package com.velvefen.manager.utils.jpush

import android.content.Context
import android.os.Build
import android.provider.Settings
import cn.jpush.android.api.JPushInterface
import com.velvefen.manager.BuildConfig
import com.velvefen.manager.model.LogEvent
import com.velvefen.manager.utils.Global
import com.velvefen.manager.utils.SharedPreferenceUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object JpushUtils {

    /** Starts push, then sets Global.alias as the alias. */
    fun initPush(context: Context) {
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context)
        } else {
            JPushInterface.init(context)
        }
        saveLog(context, "initPush")
        val tagAliasBean = TagAliasOperatorHelper.TagAliasBean()
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET
        tagAliasBean.isAliasAction = true
        tagAliasBean.alias = Global.alias
        TagAliasOperatorHelper.getInstance()!!.handleAction(context, 1, tagAliasBean)
    }

    /** Saves one push event to the push log. */
    fun saveLog(context: Context, event: String) {
        val logEvent = LogEvent()
        logEvent.deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        logEvent.phoneVersion = "${Build.MODEL} Android ${Build.VERSION.RELEASE}"
        logEvent.appFlag = BuildConfig.FLAVOR
        logEvent.appInfo = "${BuildConfig.VERSION_NAME}(${BuildConfig.VERSION_CODE})"
        logEvent.userTel = SharedPreferenceUtil.getString("userTel")
        logEvent.topics = Global.alias
        logEvent.event = event
        logEvent.time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())
        logEvent.registrationID = JPushInterface.getRegistrationID(context)
        logEvent.save()
    }
}
