package com.velvefen.manager.utils.jpush

import android.content.Context
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.service.JPushMessageReceiver

class PushMessageReceiver : JPushMessageReceiver() {

    override fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        TagAliasOperatorHelper.getInstance()!!.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onConnected(context: Context, isConnected: Boolean) {
        JpushUtils.saveLog(context, "onConnected: $isConnected")
    }
}
