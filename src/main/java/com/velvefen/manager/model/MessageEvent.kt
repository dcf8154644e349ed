package com.velvefen.manager.model

class MessageEvent(val action: String, val b: Boolean, val s0: String)
