// Stand-in for JPush's Android SDK (cn.jpush.android), which no registry serves, and for its push server,
// which can't be had: it keeps the device's alias and stopped state itself, and answers later, as the
// real service does, by a broadcast to the app's JPushMessageReceiver.
package cn.jpush.android.api

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import java.util.UUID

class JPushMessage(val alias: String?, val errorCode: Int, val sequence: Int)

object JPushInterface {
    const val ACTION_MESSAGE = "cn.jpush.android.intent.ANSWER"
    private const val ERROR_INVALID_ALIAS = 6001
    private const val ERROR_TIMEOUT = 6002
    private const val ERROR_PUSH_STOPPED = 6012

    private fun prefs(context: Context) = context.getSharedPreferences("jpush", Context.MODE_PRIVATE)

    private fun isConnected(context: Context) =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    private fun answer(context: Context, intent: Intent) =
        context.sendBroadcast(intent.setAction(ACTION_MESSAGE).setPackage(context.packageName))

    private fun answerAlias(context: Context, sequence: Int, errorCode: Int, alias: String?) = answer(
        context, Intent().putExtra("sequence", sequence).putExtra("errorCode", errorCode).putExtra("alias", alias)
    )

    /** 0 while alias operations can reach the server. */
    private fun aliasError(context: Context) = when {
        isPushStopped(context) -> ERROR_PUSH_STOPPED
        !isConnected(context) -> ERROR_TIMEOUT
        else -> 0
    }

    @JvmStatic
    fun init(context: Context) {
        if (getRegistrationID(context).isEmpty()) {
            // The registration ID here is a random UUID without dashes, made on the device and
            // kept in preferences, unlike JPush, which gets the ID by registering with its server.
            prefs(context).edit().putString("registrationID", UUID.randomUUID().toString().replace("-", "")).apply()
        }
        answer(context, Intent().putExtra("connected", isConnected(context)))
    }

    @JvmStatic
    fun resumePush(context: Context) {
        prefs(context).edit().putBoolean("stopped", false).apply()
        init(context)
    }

    @JvmStatic
    fun stopPush(context: Context) = prefs(context).edit().putBoolean("stopped", true).apply()

    @JvmStatic
    fun isPushStopped(context: Context) = prefs(context).getBoolean("stopped", false)

    @JvmStatic
    fun getRegistrationID(context: Context) = prefs(context).getString("registrationID", "")!!

    @JvmStatic
    fun setAlias(context: Context, sequence: Int, alias: String?) {
        val errorCode = aliasError(context).takeIf { it != 0 } ?: if (alias.isNullOrEmpty()) ERROR_INVALID_ALIAS else 0
        if (errorCode == 0) prefs(context).edit().putString("alias", alias).apply()
        answerAlias(context, sequence, errorCode, alias)
    }

    @JvmStatic
    fun getAlias(context: Context, sequence: Int) {
        val errorCode = aliasError(context)
        answerAlias(context, sequence, errorCode, if (errorCode == 0) prefs(context).getString("alias", null) else null)
    }

    @JvmStatic
    fun deleteAlias(context: Context, sequence: Int) {
        prefs(context).edit().remove("alias").apply()
        answerAlias(context, sequence, 0, null)
    }
}
