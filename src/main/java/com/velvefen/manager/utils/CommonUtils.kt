package com.velvefen.manager.utils

import android.util.Log
import android.widget.Toast
import com.velvefen.manager.MyApplication

object CommonUtils {

    fun toast(msg: String) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show()
    }

    fun tag(msg: String) {
        Log.d("CommonUtils", msg)
    }
}
