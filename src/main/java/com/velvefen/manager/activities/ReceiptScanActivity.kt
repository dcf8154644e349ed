package com.velvefen.manager.activities

import android.os.Bundle
import android.widget.TextView
import com.velvefen.manager.R

/** The scan that takes a payment: shows the amount of "shop_pay", such as "￥_10.5". */
class ReceiptScanActivity : ScanActivity() {

    override val layoutId = R.layout.activity_receipt_scan

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val shopPay = (intent.getStringExtra("shop_pay") ?: "").split("_")
        findViewById<TextView>(R.id.tv_money_title).text = shopPay[0]
        findViewById<TextView>(R.id.tv_money).text = shopPay.getOrElse(1) { "" }
    }
}
