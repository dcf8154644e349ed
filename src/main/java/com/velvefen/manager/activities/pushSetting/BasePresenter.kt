package com.velvefen.manager.activities.pushSetting

open class BasePresenter<V>(val view: V)
