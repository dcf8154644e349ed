package com.velvefen.manager.activities.pushSetting

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initVariables()
        initView()
        fetchData()
    }

    abstract fun initVariables()

    abstract fun initView()

    abstract fun fetchData()
}
