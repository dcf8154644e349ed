/*
 * Splash screen that decides whether the app needs an update before opening MainActivity. On start
 * it checks connectivity. If online, it fetches version JSON from a URL held in a string resource
 * and compares its versionCode with BuildConfig.VERSION_CODE. A newer version shows an update
 * dialog; any other result, including a failed request, opens MainActivity and finishes. Accepting
 * the update downloads the APK into filesDir behind a progress dialog and hands the file to
 * AndPermission's installer. If the download or install fails, the download URL is opened with
 * ACTION_VIEW instead. The version request is tagged with this class so onDestroy can cancel it.
 */
package com.velvefen.manager.activities

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSONObject
import com.gyf.immersionbar.ImmersionBar
import com.velvefen.manager.BuildConfig
import com.velvefen.manager.R
import com.velvefen.manager.databinding.ActivityStartBinding
import com.velvefen.manager.utils.CommonUtils
import com.velvefen.manager.utils.HttpGetUtils
import com.velvefen.manager.utils.JSONCallBack
import com.yanzhenjie.permission.AndPermission
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack
import java.io.File
import okhttp3.Call

class StartActivity : AppCompatActivity() {

    /**
     * Main-thread handler; here it is only cleared, in launchMainActivity and onDestroy.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Time of the last back press that showed the exit toast, used for the two-second double-press
     * exit.
     */
    private var exitTime: Long = 0
    /**
     * When true, checkNetWork always shows the network error panel and returns, so no update check
     * or navigation happens; the refresh button just repeats that, leaving back-to-exit as the way
     * out.
     */
    private var isMainReset = false

    private val binding: ActivityStartBinding by lazy { ActivityStartBinding.inflate(layoutInflater) }

    private val progressDialog: ProgressDialog by lazy { ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT) }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).init()
        // Window features must be requested before content is added, so this has to come before
        // setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)


        setContentView(binding.root)
        // Read before checkNetWork, which depends on it.
        isMainReset = intent.getBooleanExtra("ismainreset", false)
        initView()
        checkNetWork()
    }


    private fun initView() {
        binding.apply {
            // Refresh reruns the whole connectivity and update check from the start.
            network.btnRefresh.setOnClickListener { checkNetWork() }
            tvVersion.text = "版本号:${BuildConfig.VERSION_NAME}"
        }
    }

    private fun checkNetWork() {
        if (isMainReset) {
            binding.network.llNetError.visibility = View.VISIBLE
            return
        }
        // Offline leaves the error panel visible and waits for the refresh button; nothing else
        // moves the screen on.
        if (HttpGetUtils.isOpenNetwork(applicationContext)) {
            binding.network.llNetError.visibility = View.GONE
            getNewVersion()
        } else {
            binding.network.llNetError.visibility = View.VISIBLE
        }
    }

    private fun getNewVersion() {
        // The tag lets onDestroy cancel this request, so its callbacks do not run against a
        // finished activity.
        getString(R.string.url_updata).let {
            OkHttpUtils
                .get()
                .url(it)
                .tag(StartActivity::class.java)
                .build()
                .execute(object : JSONCallBack() {
                    // A failed version request never blocks startup; it simply continues to
                    // MainActivity.
                    override fun onError(call: Call, e: java.lang.Exception, id: Int) {
                        loadSplashAd()
                        return
                    }

                    override fun onResponse(response: JSONObject?, id: Int) {
                        response ?: let {
                            loadSplashAd()
                            return
                        }
                        // When the oem resource is "0", the version object sits under the
                        // response's "data" key; otherwise the whole response is the version
                        // object. If "data" is missing, the null check below sends the user on to
                        // MainActivity.
                        var data = if (getString(R.string.oem) == "0") response.getJSONObject(
                            "data"
                        ) else
                            response
                        data ?: let {
                            loadSplashAd()
                            return
                        }
                        // Example: server versionCode 12 against a build of 11 shows the dialog;
                        // 11 or lower goes straight on. A missing versionCode reads as 0 through
                        // getIntValue, so it never triggers an update.
                        if (data.getIntValue("versionCode") > BuildConfig.VERSION_CODE) {
                            showUpdate(data)
                        } else {
                            loadSplashAd()
                        }
                    }

                })
        }

    }

    /**
     * Only forwards to launchMainActivity; no ad is loaded here.
     */
    private fun loadSplashAd() {

        launchMainActivity()
    }

    override fun onDestroy() {
        OkHttpUtils.getInstance().cancelTag(StartActivity::class.java)
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // Example: a press at t=0 shows the toast and is consumed; a second press at t=1500 ms
            // finishes the activity and still passes the key to super. A press at t=2500 ms counts
            // as a first press again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(applicationContext, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                exitTime = System.currentTimeMillis()
                return true
            } else {
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Max is 100 so that the percentage set in inProgress fills the bar. The dialog cannot be
     * cancelled, so the user waits until the download callback dismisses it.
     */
    private fun createProgressDialog() {
        progressDialog.apply {
            max = 100
            // 设置下载进度条的样式
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            // 设置对话框标题
            setTitle("app升级下载")
            // 设置初始化进度
            setProgress(-progress)
            // 设置对话框是否可被取消
            setCancelable(false)
            // 设置是否在对话框以外的区域触摸无效
            setCanceledOnTouchOutside(false)
            // 设置对话框图标
            setIcon(R.mipmap.ic_launcher)
            // 设置对话框显示的信息
            setMessage("下载中，请稍后...")
            show()
        }
    }

    private fun launchMainActivity() {
        // Network callbacks can arrive after the activity is gone, for example after a back-press
        // exit, so nothing is launched then.
        if (isDestroyed) return
        startActivity(Intent(this, MainActivity::class.java))
        mHandler.removeCallbacksAndMessages(null)
        finish()
        // Called right after finish to suppress the closing transition, so the splash swaps to
        // MainActivity without animation.
        overridePendingTransition(0, 0)
    }

    /**
     * The file goes to a fixed name in internal storage. Neither callback opens MainActivity:
     * success hands off to the installer, and failure hands off to a viewer and finishes.
     */
    private fun downApkInApp(url: String) {
        createProgressDialog()
        OkHttpUtils.get().url(url).build().execute(
            object : FileCallBack(
                filesDir.absolutePath,
                "keloopshopmanager.apk"
            ) {
                override fun inProgress(progress: Float, total: Long, id: Int) {
                    // Scales the fraction to the 0–100 range; for example, 0.37 shows as 37.
                    progressDialog.progress = (progress * 100).toInt()
                }

                override fun onError(call: Call, e: java.lang.Exception, id: Int) {
                    progressDialog.dismiss()
                    CommonUtils.toast("下载失败")
                    // Falls back to letting another app, typically a browser, open the same
                    // download URL.
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                    finish()
                }

                override fun onResponse(response: File, id: Int) {
                    progressDialog.dismiss()
                    // Any exception raised while starting the installer gets the same browser
                    // fallback as a failed download.
                    try {
                        AndPermission
                            .with(this@StartActivity)
                            .install()
                            .file(response)
                            .start()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        CommonUtils.toast("安装失败")
                        val uri = Uri.parse(url)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                        finish()
                    }
                }

            }
        )
    }

    private fun showUpdate(data: JSONObject) {
        // The message appears only when "description" is non-empty. Confirming downloads from
        // "downUrl". Both the cancel button and dismissing the dialog, such as with back, lead to
        // MainActivity, so the splash never stays stuck behind a closed dialog.
        AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
            .setTitle("检测到新版本")
            .apply {
                if (!TextUtils.isEmpty(data.getString("description"))) {
                    setMessage(
                        """
    更新内容如下:
    ${data.getString("description")}
    """.trimIndent()
                    )
                }
                setPositiveButton(
                    "升级"
                ) { _, _ ->
                    downApkInApp(data.getString("downUrl"))
                }
                setNegativeButton(
                    "取消"
                ) { _, _ -> launchMainActivity() }
                setOnCancelListener { launchMainActivity() }
            }
            .show()
    }
}
