package com.velvefen.manager.utils

import android.content.Context
import android.content.SharedPreferences

object SharedPreferenceUtil {

    private lateinit var sp: SharedPreferences

    fun init(context: Context) {
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE)
    }

    fun getString(key: String?): String = sp.getString(key, "") ?: ""

    fun putString(key: String?, value: String?) = sp.edit().putString(key, value).apply()

    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean) = sp.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
}
