package com.velvefen.manager.utils

object Global {
    var alias = ""
    var token = ""
}
