package com.velvefen.manager.utils

import android.content.Context
import android.net.ConnectivityManager

object HttpGetUtils {

    /** Whether a network is connected. */
    fun isOpenNetwork(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
