package com.velvefen.manager.model

class MessageEvent(val action: String, val success: Boolean, val errorCode: String)
