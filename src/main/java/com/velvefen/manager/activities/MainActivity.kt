/*
 * Hosts one full-screen AgentWeb page and bridges it to native Android features. onCreate sets the
 * layout and calls init, which registers the "lingdian" JavaScript object, restores alias and
 * token from SharedPreferenceUtil and runs checkNetWork. When the device is online, checkNetWork
 * starts a version check and initWebView, which configures the WebView and loads the index URL.
 * Page scripts call the JavaScriptInterface methods for app info, storage, permissions, push and
 * scanning, and native code answers through callJs, which evaluates a JavaScript call in the page.
 * isMainReset is shared state: once initWebView has run, later network checks only reload the URL.
 */
package com.velvefen.manager.activities

import android.app.ActivityManager
import android.app.AlertDialog
import android.app.NotificationManager
import android.app.ProgressDialog
import android.app.usage.UsageStatsManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import cn.jpush.android.api.JPushInterface

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.gyf.immersionbar.ImmersionBar
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.velvefen.manager.BuildConfig
import com.velvefen.manager.R
import com.velvefen.manager.activities.pushSetting.PhoneSetUpActivity
import com.velvefen.manager.activities.pushSetting.PushSettingActivity
import com.velvefen.manager.databinding.ActivityWebBinding
import com.velvefen.manager.utils.AndroidBug5497Workaround
import com.velvefen.manager.utils.CommonUtils
import com.velvefen.manager.utils.Global
import com.velvefen.manager.utils.HttpGetUtils
import com.velvefen.manager.utils.JSONCallBack
import com.velvefen.manager.utils.NotificationSeeting
import com.velvefen.manager.utils.NotifyService
import com.velvefen.manager.utils.SharedPreferenceUtil
import com.velvefen.manager.utils.WebLayout
import com.velvefen.manager.utils.jpush.JpushUtils
import com.tencent.bugly.crashreport.CrashReport
import com.yanzhenjie.permission.AndPermission
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack

import java.io.File

import okhttp3.Call

import org.litepal.LitePal

/**
 * Activity that owns the WebView, the update dialogs and the scan result launcher; every page
 * interaction goes through mAgentWeb.
 */
class MainActivity : AppCompatActivity() {


    private var mTitleTextView: TextView? = null
    /**
     * Read from the "ismainreset" intent extra in init and set true by initWebView; while true,
     * checkNetWork skips the connectivity test, the version check and WebView setup, and only
     * reloads the page.
     */
    var isMainReset = false


    /**
     * Built on first access, which happens inside init through initJavaScriptInterface, so
     * setContentView must already have run: mContainer and binding.network.llNetError come from
     * the inflated layout. AgentWeb shows that error view when the main frame fails to load.
     */
    private val mAgentWeb: AgentWeb by lazy {
        AgentWeb.with(this)
            .setAgentWebParent(mContainer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            .closeIndicator()
            .setWebChromeClient(mWebChromeClient)
            .setWebViewClient(mWebViewClient)
            .setMainFrameErrorView(binding.network.llNetError)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setWebLayout(WebLayout(this))
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .get()
    }

    /**
     * Resolved with findViewById, so it must not be read before setContentView in onCreate.
     */
    private val mContainer: FrameLayout by lazy {
        findViewById(R.id.container)
    }

    val binding: ActivityWebBinding by lazy {
        ActivityWebBinding.inflate(layoutInflater)
    }

    private var isError: Boolean = true

    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

        // Does not call super, so only logging happens when a page starts.
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            Log.i("Info", "BaseWebActivity onPageStarted")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.i("Info", "BaseWebActivity onPageFinished")
            // Runs after every finished page load, so binding.mainLayout is visible only until the
            // first page completes.
            binding.mainLayout.visibility = View.GONE
        }
    }

    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            mTitleTextView?.text = title
        }

        // Maps each console level name to the matching Log priority under the "consoleMessage"
        // tag; for example, a WARNING with text "x" becomes Log.w("consoleMessage", "WARNING:x").
        // LOG and any other level both go to verbose, and messages whose text is null are dropped.
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            consoleMessage?.message()?.let {
                when (val level = consoleMessage.messageLevel().name) {
                    "ERROR" -> {
                        Log.e("consoleMessage", "$level:$it")
                    }

                    "TIP" -> {
                        Log.i("consoleMessage", "$level:$it")
                    }

                    "DEBUG" -> {
                        Log.d("consoleMessage", "$level:$it")
                    }

                    "WARNING" -> {
                        Log.w("consoleMessage", "$level:$it")
                    }

                    "LOG" -> {
                        Log.v("consoleMessage", "$level:$it")
                    }
                    else -> {
                        Log.v("consoleMessage", "$level:$it")
                    }
                }
            }
            return super.onConsoleMessage(consoleMessage)
        }
    }

    /**
     * ImmersionBar is set up before the content view, and init must follow setContentView because
     * the lazy views it touches are looked up in the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).init()
        setContentView(binding.root)
        init()
    }

    /**
     * On Android 11 and later, shows a dialog with a shortcut to this app's details settings when
     * the system reports background restriction. When the app is not restricted, the same kind of
     * dialog appears whenever the standby bucket differs from 5. Below Android 11 nothing happens,
     * and the cancel button in either dialog only dismisses it.
     */
    private fun initBackgroundRestricted() {
        val activityManager = getSystemService(ActivityManager::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (activityManager.isBackgroundRestricted) {
                val alertDialog = AlertDialog.Builder(this)
                alertDialog.setTitle("提示")
                alertDialog.setMessage("您的手机已开启后台限制，为了保证您后台正常使用，请请在电池管理里面关闭后台限制")
                alertDialog.setPositiveButton("确定") { _, _ ->
                    val intent = Intent()
                    intent.action =
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.fromParts("package", packageName, null)
                    startActivity(intent)
                }
                alertDialog.setNegativeButton("取消") { dialog, which ->
                    dialog.dismiss()
                }
                alertDialog.show()

            } else {
                val usageStatsManager = getSystemService(UsageStatsManager::class.java)
                val appStandbyBucket = usageStatsManager.appStandbyBucket
                Log.d("MainActivity", "bucket:${appStandbyBucket}")
                if (appStandbyBucket != 5) {
                    // 后台受限
                    val alertDialog = AlertDialog.Builder(this)
                    alertDialog.setTitle("提示")
                    alertDialog.setMessage("您的手机已开启后台限制，为了保证您的正常使用，请在电池管理里面关闭后台限制")
                    alertDialog.setPositiveButton("确定") { _, _ ->
                        val intent = Intent()
                        intent.action =
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.fromParts("package", packageName, null)
                        startActivity(intent)
                    }
                    alertDialog.setNegativeButton("取消") { dialog, _ ->
                        dialog.dismiss()
                    }
                    alertDialog.show()

                }
            }
        }
    }

    /**
     * Cancels the OkHttpUtils requests tagged with MainActivity::class.java, such as the version
     * check, and then lets AgentWeb release the WebView.
     */
    override fun onDestroy() {
        super.onDestroy()
        OkHttpUtils.getInstance().cancelTag(MainActivity::class.java)
        mAgentWeb.webLifeCycle.onDestroy()
    }


    /**
     * Registered as a property initializer so that it exists before the activity starts, as the
     * Activity Result API requires. Only an OK result is forwarded, and a missing "scan_result"
     * extra passes an empty string to setScanner.
     */
    private val myOnActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            result.data?.getStringExtra("value")
            if (result.resultCode == RESULT_OK) {
                setScanner(result.data?.getStringExtra("scan_result") ?: "")
            }
        }

    /**
     * Holds the argument of the last TwodimensionalCodeScan call so that setScanner can hand it
     * back to the page together with the scanned value.
     */
    var jscanShu = ""

    /**
     * Touching mAgentWeb in initJavaScriptInterface creates the web view, so the bridge is
     * registered before any page loads. SharedPreferenceUtil must be initialised before alias and
     * token are read, and Global.alias must be set before checkNetWork reaches initWebView, which
     * starts push only for a non-empty alias.
     */
    private fun init() {
        // 数据库
        LitePal.initialize(applicationContext)
        // 向js注入的方法
        initJavaScriptInterface()

        SharedPreferenceUtil.init(applicationContext)
        Global.alias = SharedPreferenceUtil.getString("alias")
        Global.token = SharedPreferenceUtil.getString("token")

        isMainReset = intent?.getBooleanExtra("ismainreset", false) ?: false
        initView()
        // Cookies, including third-party ones for this WebView, are stored for the pages it loads.
        CookieManager.getInstance()
            .setAcceptThirdPartyCookies(mAgentWeb.webCreator.webView, true)
        CookieManager.getInstance().setAcceptCookie(true)
        // A failure here is ignored so that init still reaches checkNetWork.
        try {
            mAgentWeb.webCreator.webView.settings.setAllowFileAccessFromFileURLs(true)
        } catch (e: Exception) {

        }
        checkNetWork()
    }

    private fun initView() {
        // The refresh button on the network error view reruns checkNetWork, so loading can be
        // retried once the device is back online.
        binding.network.btnRefresh.setOnClickListener { checkNetWork() }

        binding.tvVersion.text = "版本号:${BuildConfig.VERSION_NAME}"

    }

    /**
     * There are three outcomes. With isMainReset true, the error view is hidden and the URL is
     * reloaded. When offline, the error view is shown and nothing loads. When online, the view is
     * hidden, the version request is sent and initWebView runs without waiting for the reply.
     */
    private fun checkNetWork() {
        isError = false
        if (isMainReset) {
            binding.network.llNetError.visibility = View.GONE
            loadUrl()
        } else {
            if (!HttpGetUtils.isOpenNetwork(applicationContext)) {
                binding.network.llNetError.visibility = View.VISIBLE
            } else {
                binding.network.llNetError.visibility = View.GONE

                getNewVersion()
                initWebView()
            }
        }
    }

    private fun getNewVersion() {
        // Every failure path and an up-to-date version call launchMainActivity; only a server
        // versionCode above BuildConfig.VERSION_CODE opens showUpdate.
        OkHttpUtils
            .get()
            .url(getString(R.string.url_updata))
            .tag(MainActivity::class.java)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: java.lang.Exception, id: Int) {
                    launchMainActivity()
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response == null) {
                        launchMainActivity()
                        return
                    }
                    var data = response

                    // When the oem resource is "0", the fields sit under a "data" object;
                    // otherwise the response itself holds them. For example,
                    // {"data":{"versionCode":12}} with VERSION_CODE 11 leads to showUpdate, while
                    // a missing "data" object gives null and falls back.
                    if (getString(R.string.oem) == "0") {
                        data = response.getJSONObject("data")
                    }

                    if (data != null) {
                        // fastjson's getIntValue yields 0 for an absent key, so a response without
                        // versionCode never triggers an update.
                        if (data.getIntValue("versionCode") > BuildConfig.VERSION_CODE) {
                            showUpdate(data)
                            return
                        } else {
                            launchMainActivity()
                        }
                    } else {
                        launchMainActivity()
                    }
                }
            })

    }

    /**
     * Created lazily on the first download and then reused; createProgressDialog applies its
     * settings again each time.
     */
    private val progressDialog by lazy {
        ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT)
    }

    /**
     * Shows a horizontal bar with a maximum of 100 that cannot be dismissed by back or by an
     * outside touch, so it closes only from the download callbacks.
     */
    private fun createProgressDialog() {
        progressDialog.max = 100
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog.setTitle("app升级下载")
        progressDialog.progress = -progressDialog.progress
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.setIcon(R.mipmap.ic_launcher)
        progressDialog.setMessage("下载中，请稍后...")
        progressDialog.show()
    }

    /**
     * Downloads to filesDir under a fixed name, so a new download replaces the earlier file. If
     * the download or the install hand-off fails, the same URL is opened in an external viewer and
     * the activity finishes.
     */
    private fun downApkInApp(url: String) {
        createProgressDialog()
        OkHttpUtils
            .get()
            .url(url)
            .build()
            .execute(object : FileCallBack(filesDir.absolutePath, "keloopshopmanager.apk") {
                override fun inProgress(progress: Float, total: Long, id: Int) {
                    // progress runs from 0 to 1; for example, 0.42 becomes 42 on the 100-step bar.
                    progressDialog.progress = (progress * 100).toInt()
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    progressDialog.dismiss()
                    CommonUtils.toast("下载失败")
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                    finish()
                }

                override fun onResponse(response: File, id: Int) {
                    progressDialog.dismiss()
                    try {
                        // AndPermission hands the downloaded file to the system installer; any
                        // exception it throws is caught below.
                        AndPermission.with(this@MainActivity).install().file(response).start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CommonUtils.toast("安装失败")
                        val uri = Uri.parse(url)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                        finish()
                    }
                }
            })
    }

    private fun showUpdate(data: JSONObject) {

        // The message is set only when "description" is non-empty, so an empty description shows
        // just the title and the buttons. "downUrl" is read only when the upgrade button is
        // pressed, and both the cancel button and cancelling the dialog go to launchMainActivity.
        AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("检测到新版本")
            .apply {
                if (!TextUtils.isEmpty(data.getString("description"))) {
                    val content = """
                    更新内容如下:
                    ${data.getString("description")}
                    """.trimIndent()
                    setMessage(content)
                }
            }
            .setPositiveButton("升级") { _, _ ->
                val url = data.getString("downUrl")
                downApkInApp(url)
            }.setNegativeButton("取消") { _, _ ->
                launchMainActivity()
            }
            .setOnCancelListener {
                launchMainActivity()
            }.show()
    }

    private fun launchMainActivity() {
    }

    private fun initWebView() {
        // Runs once per activity: it returns at once if isMainReset is already true, and it sets
        // the flag before loading. The JavaScriptInterface made here is separate from the one
        // registered in init, so its alreadyInited and isForeground flags are its own.
        if (isMainReset) {
            return
        }

        JavaScriptInterface(mAgentWeb).apply {
            setStatusDark()
            if (Global.alias != "") {
                initPush()
            }
        }
        // 不允许 Https 页面加载 Http 内容
        mAgentWeb.agentWebSettings.webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        mAgentWeb.agentWebSettings.webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        mAgentWeb.agentWebSettings.webSettings.domStorageEnabled = true
        val customUserAgent = mAgentWeb.agentWebSettings.webSettings.userAgentString + " /APPBT_ANDROID"
        mAgentWeb.agentWebSettings.webSettings.userAgentString = customUserAgent
        isMainReset = true
        AndroidBug5497Workaround.assistActivity(this@MainActivity)
        loadUrl()
    }


    private fun getUrl(): String {
        return getString(R.string.url_index)
    }

    fun loadUrl() {
        mAgentWeb.urlLoader.loadUrl(getUrl())
    }

    /**
     * The back key is always consumed, and the page's backCallBack decides what happens.
     * evaluateJavascript returns the result JSON-encoded, so only a JavaScript boolean true, which
     * arrives as the string "true", finishes the activity. arrayOf("") joins to an empty argument
     * list, giving javascript:backCallBack().
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callJs("backCallBack", arrayOf("")) {
                if (it == "true") finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onPause() {
        mAgentWeb.webLifeCycle.onPause()
        // Stores the time of each pause in "exitTime", after the WebView has been paused.
        saveExitTime()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    private fun saveExitTime() {
        SharedPreferenceUtil.putLong("exitTime", System.currentTimeMillis())
    }

    /**
     * Shows the background network warning only once per set flag, because "is_un_net" is cleared
     * before the dialog appears. The dialog can be closed only through its two buttons, and the
     * second one opens PhoneSetUpActivity.
     */
    private fun chickTime() {
        if (SharedPreferenceUtil.getBoolean("is_un_net", false)) {
            SharedPreferenceUtil.putBoolean("is_un_net", false)
            AlertDialog.Builder(this)
                .setTitle("提示").setMessage("后台网络异常，请保证网络畅通，若网络正常，请检测手机是否开启了省电模式、是否安装了流量管理软件、是否设置了自动清理内存等")
                .setPositiveButton("忽略") { dialog, _ ->
                    dialog.dismiss()
                }.setNegativeButton("如何设置") { _, _ ->
                    startActivity(Intent(this, PhoneSetUpActivity::class.java))
                }.setCancelable(false).show()
        }
    }

    // 扫码
    private fun setScanner(scanner: String) {
        // Both values are JSON-encoded so that they arrive as quoted JavaScript string literals;
        // for example, scanning "abc" after TwodimensionalCodeScan("x") evaluates
        // appback.setCodeScanValue("abc","x").
        callJs("appback.setCodeScanValue", arrayOf(JSON.toJSONString(scanner), JSON.toJSONString(jscanShu))) {

        }
    }

    // 向js注入的方法
    private fun initJavaScriptInterface() {
        val jsInterfaceHolder = mAgentWeb.jsInterfaceHolder
        // Page scripts see this object as window.lingdian, and only its methods annotated with
        // @JavascriptInterface are callable from them.
        jsInterfaceHolder.addJavaObject("lingdian", JavaScriptInterface(mAgentWeb))
    }

    inner class JavaScriptInterface(private val mAgentWeb: AgentWeb) {
        @JavascriptInterface
        fun getAppVersionName(): String {
            // toast here only writes a debug log entry.
            toast("getAppVersionName")
            return BuildConfig.VERSION_NAME
        }

        @JavascriptInterface
        fun getPackageName(): String {
            return this@MainActivity.packageName
        }

        @JavascriptInterface
        fun getAppName(): String {
            return this@MainActivity.getString(R.string.app_name)
        }

        @JavascriptInterface
        fun getAppVersionCode(): Int {
            toast("getAppVersionCode")
            return BuildConfig.VERSION_CODE
        }

        //获取用于区分不同商家的标识符
        @JavascriptInterface
        fun getOemFlag(): String {
            toast("getOemFlag")
            return if (TextUtils.equals(this@MainActivity.getString(R.string.oem), "0")) {
                ""
            } else {
                this@MainActivity.getString(R.string.url_updata).split("/".toRegex())
                    .toTypedArray()[3]
            }
        }

        //获取OEM ID
        @JavascriptInterface
        fun getOemId(): String {
            toast("getOemId")
            return this@MainActivity.getString(R.string.oem)
        }

        /**
         * On Android 13 and later, the runtime notification permission is requested, and the page
         * receives requestPermissionGrantedCallback([]) or requestPermissionDeniedCallback([]). On
         * older versions, which have no runtime grant for notifications, the granted callback is
         * sent right away on the UI thread.
         */
        @JavascriptInterface
        fun requestPermission() {
            // 动态获取通知权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AndPermission.with(this@MainActivity)
                    .runtime()
                    .permission("android.permission.POST_NOTIFICATIONS")
                    .onGranted {
                        callJs("requestPermissionGrantedCallback", arrayOf("[]")) {}
                    }
                    .onDenied {
                        callJs("requestPermissionDeniedCallback", arrayOf("[]")) {}
                    }.start()
            } else {
                runOnUiThread { callJs("requestPermissionGrantedCallback", arrayOf("[]")) {} }
            }
        }

        @JavascriptInterface
        fun isAgreePermission(): String {
            // Returns "1" only when the notification permission is granted (checked on Android 13
            // and later) and, from Android 8, notifications are enabled for the app; otherwise it
            // returns "0". The "1" path also starts the foreground service.
            toast("isAgreePermission")
            // 是否有通知权限
            val pm = this@MainActivity.packageManager
            val permission: MutableList<String> = ArrayList()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permission.add("android.permission.POST_NOTIFICATIONS")
            }
            for (p in permission) {
                if (PackageManager.PERMISSION_GRANTED != pm.checkPermission(
                        p,
                        this@MainActivity.packageName
                    )
                ) {
                    return "0"
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager =
                    this@MainActivity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if (!notificationManager.areNotificationsEnabled()) return "0"
            }

            // 自动开启保活前台服务
            this.startForegroundService()

            return "1"
        }

        @JavascriptInterface
        fun goSettingPermission() {
            CommonUtils.tag("goSettingPermission")
            toast("goSettingPermission")
            NotificationSeeting.goToSetting(this@MainActivity)
        }

        @JavascriptInterface
        fun getFromStorage(key: String?): String {
            CommonUtils.tag("getFromStorage")
            // alias
            return if (TextUtils.equals(key, "useJpushAlias")) {
                "1"
            } else {
                SharedPreferenceUtil.getString(key)
            }
        }

        @JavascriptInterface
        fun putInStorage(key: String?, value: String?) {
            toast("putInStorage")
            SharedPreferenceUtil.putString(key, value)
        }

        @JavascriptInterface
        fun subscribeTopics(key: String?) {
            toast("订阅:${key}")
            // A null key stores "" in Global.alias, while the raw key goes to preferences.
            // initPush then runs push setup, which does nothing if this instance has already
            // initialised it.
            Global.alias = key ?: ""
            SharedPreferenceUtil.putString("alias", key)
            initPush()
        }

        @JavascriptInterface
        fun unsubscribeTopics() {
            toast("取消订阅")
            // Stops push, deletes the alias with sequence 0 and clears the stored alias. Resetting
            // alreadyInited lets a later subscribeTopics set up push again, while Global.alias is
            // left unchanged.
            JPushInterface.stopPush(this@MainActivity)
            JPushInterface.deleteAlias(this@MainActivity, 0)

            SharedPreferenceUtil.putString("alias", "")
            alreadyInited = false
        }

        @JavascriptInterface
        fun presentPushSettingVC(topicArr: String) {
            toast("presentPushSettingVC")
            this@MainActivity.startActivity(Intent(this@MainActivity,PushSettingActivity::class.java))
        }

        @JavascriptInterface
        fun getStatusBarHeight(): Int {
            toast("getStatusBarHeight")
            // Looks up the platform's status_bar_height dimension and returns it in pixels.
            val resourceId: Int =
                resources.getIdentifier("status_bar_height", "dimen", "android")
            return resources.getDimensionPixelSize(resourceId)
        }

        @JavascriptInterface
        fun cutText(text: String) {
            toast("cutText")
            val context = applicationContext
            val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java)

            // The clip has no label, and nothing is copied when the clipboard service is null.
            clipboard?.setPrimaryClip(ClipData.newPlainText(null, text))
        }

        @JavascriptInterface
        fun setStatusLight() {
            runOnUiThread { ImmersionBar.with(this@MainActivity).statusBarDarkFont(false).init() }
        }

        @JavascriptInterface
        fun setStatusDark() {
            runOnUiThread { ImmersionBar.with(this@MainActivity).statusBarDarkFont(true).init() }
        }

        @JavascriptInterface
        fun requestAndroidPermission(
            list: Array<String>
        ) {
            // Requests the given runtime permissions and reports back the granted or denied list
            // as a JSON array, such as ["android.permission.CAMERA"].
            AndPermission.with(this@MainActivity)
                .runtime()
                .permission(
                    arrayOf(
                        elements = list
                    )
                )
                .onGranted {
                    callJs("requestPermissionGrantedCallback", arrayOf(JSON.toJSONString(it))) {}
                }
                .onDenied {
                    callJs("requestPermissionDeniedCallback", arrayOf(JSON.toJSONString(it))) {}
                }
                .start()
        }

        @JavascriptInterface
        fun initPush() {
            init()
        }

        @JavascriptInterface
        fun getAndroidVersion(): Int {
            return Build.VERSION.SDK_INT
        }


        @JavascriptInterface
        fun startForegroundService() {
            // Starts NotifyService at most once per interface instance. From Android 8 it uses
            // startForegroundService, which requires the service to call startForeground soon
            // after it starts.
            if(isForeground) return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this@MainActivity.startForegroundService(
                    Intent(this@MainActivity, NotifyService::class.java)
                )
            } else {
                this@MainActivity.startService(Intent(this@MainActivity, NotifyService::class.java))
            }
            isForeground = true
        }

        //二维码扫描(js调用原生扫二维码方法)
        @JavascriptInterface
        fun TwodimensionalCodeScan(js: String) {
            // The camera permission is requested first, and a denial does nothing. An argument
            // containing "shop_pay" opens ReceiptScanActivity with everything from the "￥" sign
            // on, so "Cameraname_￥_10.5" passes "￥_10.5"; any other argument opens ScanActivity.
            // Either result returns through myOnActivityResult, and the "shop_pay" path needs a
            // "￥" in the argument for substring to succeed.
            AndPermission.with(this@MainActivity)
                .runtime()
                .permission("android.permission.CAMERA")
                .onGranted {
                    jscanShu = js
                    val intent = if (js.contains("shop_pay")) {
                        Intent(this@MainActivity, ReceiptScanActivity::class.java).apply {
                            // "Cameraname_￥_10.5"
                            val result = js.substring(js.indexOf("￥"))
                            putExtra("shop_pay", result)
                        }
                    } else Intent(this@MainActivity, ScanActivity::class.java)
                    myOnActivityResult.launch(intent)
                }
                .start()
        }

        @JavascriptInterface
        fun exitApp() {
            toast("exitApp")
            this@MainActivity.finish()
        }

        @JavascriptInterface
        fun getColorPrimary(): String {
            // Returns a JSON string with three colors in six-digit hex. Masking with 0xFFFFFF
            // drops the alpha byte, so 0xFF3366CC becomes "#3366CC".
            return """{
                    "themeColor": "${String.format("#%06X", (0xFFFFFF and resources.getColor(R.color.colorAccent)))}",
                    "startColor": "${String.format("#%06X", (0xFFFFFF and resources.getColor(R.color.startColor)))}",
                    "endColor": "${String.format("#%06X", (0xFFFFFF and resources.getColor(R.color.endColor)))}"
                }"""
        }

        /**
         * isForeground stops startForegroundService from starting the service twice from this
         * instance, and alreadyInited guards init.
         */
        var isForeground : Boolean = false
        var alreadyInited: Boolean = false
        /**
         * Runs behind initPush: crash reporting and JPush setup happen once, until
         * unsubscribeTopics clears alreadyInited.
         */
        private fun init() {
            if (alreadyInited) return
            CrashReport.initCrashReport(this@MainActivity, "YOUR_BUGLY_APP_ID", false)

            JpushUtils.initPush(this@MainActivity)

            this.alreadyInited = true
        }

        private fun toast(msg: String) {
            Log.d("MainActivity", msg)
        }

        private fun callJs(
            function: String,
            args: Array<String>,
            callback: ValueCallback<String>
        ) {
            // Builds a "javascript:" call by joining args with commas without quoting, so each
            // argument must already be a JavaScript literal; for example, "f" with "1" and "\"a\""
            // evaluates javascript:f(1,"a"). evaluateJavascript must be called on the UI thread.
            mAgentWeb.webCreator.webView
                .evaluateJavascript("javascript:${function}(${args.joinToString(",")})", callback)
        }

    }

    fun callJs(function: String, args: Array<String>, callback: ValueCallback<String>) {
        // Same call builder as the inner helper, used by activity code such as onKeyDown and
        // setScanner.
        mAgentWeb.webCreator.webView
            .evaluateJavascript("javascript:${function}(${args.joinToString(",")})", callback)
    }
}
