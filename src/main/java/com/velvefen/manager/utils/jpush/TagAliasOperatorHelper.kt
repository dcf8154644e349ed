package com.velvefen.manager.utils.jpush

import android.content.Context
import android.util.SparseArray
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import com.velvefen.manager.model.MessageEvent
import org.greenrobot.eventbus.EventBus

class TagAliasOperatorHelper private constructor() {

    class TagAliasBean {
        var action = 0
        var isAliasAction = false
        var alias: String? = null
    }

    /** The action of each sequence, until its result comes. */
    private val actionCache = SparseArray<TagAliasBean>()

    fun handleAction(context: Context, sequence: Int, tagAliasBean: TagAliasBean) {
        actionCache.put(sequence, tagAliasBean)
        when (tagAliasBean.action) {
            ACTION_SET -> JPushInterface.setAlias(context, sequence, tagAliasBean.alias)
            ACTION_GET -> JPushInterface.getAlias(context, sequence)
        }
    }

    fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        val tagAliasBean = actionCache[jPushMessage.sequence]
        actionCache.remove(jPushMessage.sequence)
        JpushUtils.saveLog(context, "alias action ${tagAliasBean?.action}: ${jPushMessage.errorCode}")
        val action = when (tagAliasBean?.action) {
            ACTION_GET -> "setPushState"
            ACTION_SET -> "reconnectComplete"
            else -> return
        }
        EventBus.getDefault().post(MessageEvent(action, jPushMessage.errorCode == 0, "${jPushMessage.errorCode}"))
    }

    companion object {
        const val ACTION_SET = 2
        const val ACTION_GET = 5

        private var instance: TagAliasOperatorHelper? = null

        fun getInstance(): TagAliasOperatorHelper? {
            if (instance == null) {
                instance = TagAliasOperatorHelper()
            }
            return instance
        }
    }
}
