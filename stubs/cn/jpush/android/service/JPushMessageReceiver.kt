// Stand-in for JPush's receiver base class (cn.jpush.android.service), which no registry serves:
// it turns the stand-in JPushInterface's broadcasts into these calls.
package cn.jpush.android.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.jpush.android.api.JPushMessage

abstract class JPushMessageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.hasExtra("connected")) {
            onConnected(context, intent.getBooleanExtra("connected", false))
        } else {
            onAliasOperatorResult(
                context,
                JPushMessage(intent.getStringExtra("alias"), intent.getIntExtra("errorCode", 0), intent.getIntExtra("sequence", 0))
            )
        }
    }

    open fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {}

    open fun onConnected(context: Context, isConnected: Boolean) {}
}
