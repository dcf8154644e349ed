package com.velvefen.manager.activities.pushSetting

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.velvefen.manager.R

/** How to keep the app alive in the background, for this phone's brand. */
class PhoneSetUpActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            when (Build.MANUFACTURER.lowercase()) {
                "huawei", "honor" -> R.layout.activity_phonesetup_huawei
                "vivo" -> R.layout.activity_phonesetup_vivo
                "meizu" -> R.layout.activity_phonesetup_meizu
                "samsung" -> R.layout.activity_phonesetup_sansung
                "oppo", "realme", "oneplus" -> R.layout.activity_phontsetup_oppo
                else -> R.layout.activity_phonesetup_xiaomi
            }
        )
        findViewById<TextView>(R.id.head_titleView).text = "如何设置"
        findViewById<View>(R.id.head_back_button).setOnClickListener { finish() }
        findViewById<View>(R.id.btn_into_setting).setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", packageName, null)
            startActivity(intent)
        }
    }
}
