package com.velvefen.manager.activities.pushSetting

interface PushSettingView {
    fun showTitle(title: String)

    fun showProgressDialog(message: String)

    fun dismissProgressDialog()

    fun showToast(msg: String)
}
