package com.velvefen.manager.utils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zhy.http.okhttp.callback.Callback
import okhttp3.Response

/** Parses the body with fastjson; a body that is not JSON ends in onError. */
abstract class JSONCallBack : Callback<JSONObject?>() {

    override fun parseNetworkResponse(response: Response, id: Int): JSONObject? {
        return JSON.parseObject(response.body!!.string())
    }
}
