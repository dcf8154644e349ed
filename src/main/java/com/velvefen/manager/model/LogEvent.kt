package com.velvefen.manager.model

import org.litepal.crud.LitePalSupport

/** A push-log entry. */
class LogEvent : LitePalSupport() {
    var deviceId = ""
    var phoneVersion = ""
    var appFlag = ""
    var appInfo = ""
    var userTel = ""
    var topics = ""
    var event = ""
    var time = ""
    var registrationID = ""
}
