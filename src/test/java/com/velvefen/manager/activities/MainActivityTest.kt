package com.velvefen.manager.activities

import android.Manifest
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.provider.Settings
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.webkit.WebSettings
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.velvefen.manager.R
import com.velvefen.manager.app
import com.velvefen.manager.awaitStarted
import com.velvefen.manager.idleUntil
import com.velvefen.manager.lastJs
import com.velvefen.manager.lingdian
import com.velvefen.manager.onBridgeThread
import com.velvefen.manager.setNetwork
import com.velvefen.manager.startMain
import com.velvefen.manager.updateServer
import com.velvefen.manager.versionJson
import com.velvefen.manager.utils.NotifyService
import com.velvefen.manager.webView
import com.yanzhenjie.permission.bridge.BridgeActivity
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowCamera

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val MainActivity.next get() = shadowOf(this).nextStartedActivity

    /** The user answers the system's permission dialog that AndPermission's BridgeActivity asks. */
    private fun answerPermissionDialog(request: Intent, result: Int) {
        val bridge = Robolectric.buildActivity(BridgeActivity::class.java, request).setup().get()
        val asked = shadowOf(bridge).lastRequestedPermission
        bridge.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { result })
    }

    @Test
    fun webScreen_loadsIndexWithItsSettings_hidesCoverWhenLoaded_andChecksForUpdate() {
        updateServer().use { server ->
            server.enqueue(MockResponse().setBody(server.versionJson(434)))
            val activity = startMain()
            val webView = activity.webView
            assertEquals(app.getString(R.string.url_index), shadowOf(webView).lastLoadedUrl)
            assertTrue(webView.settings.userAgentString.endsWith(" /APPBT_ANDROID"))
            assertTrue(webView.settings.domStorageEnabled)
            assertEquals(WebSettings.LOAD_NO_CACHE, webView.settings.cacheMode)
            assertTrue(webView.settings.javaScriptEnabled)
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)

            val cover = activity.findViewById<View>(R.id.mainLayout)
            assertEquals(View.VISIBLE, cover.visibility)
            shadowOf(webView).webViewClient.onPageFinished(webView, app.getString(R.string.url_index))
            assertEquals(View.GONE, cover.visibility)

            assertTrue(idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null })
            assertEquals("检测到新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        }
    }

    @Test
    fun webScreen_withoutNetwork_showsPanel_andRefreshLoads() {
        setNetwork(false)
        val activity = startMain()
        val panel = activity.findViewById<View>(R.id.network)
        assertEquals(View.VISIBLE, panel.visibility)
        assertNull(shadowOf(activity.webView).lastLoadedUrl)

        setNetwork(true)
        activity.findViewById<View>(R.id.btn_refresh).performClick()
        assertEquals(View.GONE, panel.visibility)
        assertEquals(app.getString(R.string.url_index), shadowOf(activity.webView).lastLoadedUrl)
    }

    @Test
    fun appFacts_forThePage() {
        val lingdian = startMain().lingdian
        assertEquals("4.3.3", lingdian.getAppVersionName())
        assertEquals(433, lingdian.getAppVersionCode())
        assertEquals("com.velvefen.manager", lingdian.getPackageName())
        assertEquals(app.getString(R.string.app_name), lingdian.getAppName())
        assertEquals("0", lingdian.getOemId())
        assertEquals("", lingdian.getOemFlag())
        assertEquals(35, lingdian.getAndroidVersion())
        assertTrue(lingdian.getStatusBarHeight() > 0)
        val colors = JSON.parseObject(lingdian.getColorPrimary())
        assertEquals("#1E88E5", colors.getString("themeColor"))
        assertEquals("#42A5F5", colors.getString("startColor"))
        assertEquals("#1565C0", colors.getString("endColor"))
    }

    @Test
    fun storage_keepsWhatThePagePuts() {
        val lingdian = startMain().lingdian
        assertEquals("", lingdian.getFromStorage("userTel"))
        lingdian.putInStorage("userTel", "13800000000")
        assertEquals("13800000000", lingdian.getFromStorage("userTel"))
        assertEquals("1", lingdian.getFromStorage("useJpushAlias"))
    }

    @Test
    fun permissions_answerThePageWithTheList() {
        val activity = startMain()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity.lingdian.requestPermission()
        assertTrue(idleUntil { activity.lastJs == "javascript:requestPermissionGrantedCallback([])" })

        activity.lingdian.requestAndroidPermission(arrayOf(Manifest.permission.CAMERA))
        answerPermissionDialog(activity.awaitStarted(), PackageManager.PERMISSION_DENIED)
        assertTrue(idleUntil { activity.lastJs == "javascript:requestPermissionDeniedCallback([\"android.permission.CAMERA\"])" })
    }

    @Test
    fun notifications_agreedOnlyWhileAllowed_thenKeepAliveServiceStartsOnce() {
        val activity = startMain()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val packageInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        val requested = packageInfo.requestedPermissions
        packageInfo.requestedPermissions = emptyArray() // Robolectric grants the app every permission it requests
        assertEquals("0", activity.lingdian.isAgreePermission())
        packageInfo.requestedPermissions = requested
        notifications.setNotificationsEnabled(false)
        assertEquals("0", activity.lingdian.isAgreePermission())
        assertNull(shadowOf(app).nextStartedService)

        notifications.setNotificationsEnabled(true)
        assertEquals("1", activity.lingdian.isAgreePermission())
        assertEquals("1", activity.lingdian.isAgreePermission())
        val started = shadowOf(app).nextStartedService
        assertEquals(NotifyService::class.java.name, started.component!!.className)
        assertNull(shadowOf(app).nextStartedService)

        val service = Robolectric.buildService(NotifyService::class.java, started).create().startCommand(0, 1).get()
        val shown = shadowOf(service).lastForegroundNotification
        assertEquals(app.getString(R.string.app_name), shadowOf(shown).contentTitle)
        assertEquals(app.getString(R.string.app_is_running), shadowOf(shown).contentText)
        assertTrue(shadowOf(shown).isOngoing)

        activity.lingdian.goSettingPermission()
        val settings = activity.next
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun clipboardAndStatusBar() {
        val activity = startMain()
        activity.lingdian.cutText("订单号 123")
        assertEquals("订单号 123", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        val decor = activity.window.decorView
        onBridgeThread { activity.lingdian.setStatusLight() }
        assertEquals(0, decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        onBridgeThread { activity.lingdian.setStatusDark() }
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    private fun openScan(activity: MainActivity, js: String): Intent {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity.lingdian.TwodimensionalCodeScan(js)
        return activity.awaitStarted()
    }

    private fun scanQr(scan: ScanActivity, text: String) {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val holder = shadowOf(scan.findViewById<SurfaceView>(R.id.capture_preview)).fakeSurfaceHolder
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        val camera = ScanActivity::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(scan) as Camera
        val size = camera.parameters.previewSize
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height)
        val frame = ByteArray(size.width * size.height * 3 / 2) { i ->
            if (i < size.width * size.height && code[i % size.width, i / size.width]) 0 else -1
        }
        shadowOf(camera).invokePreviewCallback(frame)
    }

    @Test
    fun scan_opensScanner_andHandsTheTextToThePage() {
        val activity = startMain()
        val request = openScan(activity, "scanCallback")
        assertEquals(ScanActivity::class.java.name, request.component!!.className)

        val scan = Robolectric.buildActivity(ScanActivity::class.java, request).setup().get()
        scanQr(scan, "shop:42")
        assertTrue(scan.isFinishing)
        val result = shadowOf(scan)
        assertEquals(android.app.Activity.RESULT_OK, result.resultCode)
        shadowOf(activity).receiveResult(request, result.resultCode, result.resultIntent)
        assertEquals("javascript:appback.setCodeScanValue(\"shop:42\",\"scanCallback\")", activity.lastJs)
    }

    @Test
    fun scan_forPayment_showsTheAmount_andBackCancels() {
        val request = openScan(startMain(), "shop_pay_￥_10.5")
        assertEquals(ReceiptScanActivity::class.java.name, request.component!!.className)
        assertEquals("￥_10.5", request.getStringExtra("shop_pay"))

        val scan = Robolectric.buildActivity(ReceiptScanActivity::class.java, request).setup().get()
        assertEquals("￥", scan.findViewById<TextView>(R.id.tv_money_title).text.toString())
        assertEquals("10.5", scan.findViewById<TextView>(R.id.tv_money).text.toString())
        scan.findViewById<View>(R.id.capture_btn_back).performClick()
        assertTrue(scan.isFinishing)
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(scan).resultCode)
    }

    @Test
    fun scan_cameraRefused_opensNothing() {
        val activity = startMain()
        activity.lingdian.TwodimensionalCodeScan("scanCallback")
        answerPermissionDialog(activity.awaitStarted(), PackageManager.PERMISSION_DENIED)
        idleUntil(500) { false }
        assertTrue(generateSequence { activity.next }.none { it.component?.className == ScanActivity::class.java.name })
    }

    @Test
    fun back_asksThePage_andExitFinishes() {
        val activity = startMain()
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals("javascript:backCallBack()", activity.lastJs)
        val answer = shadowOf(activity.webView).lastEvaluatedJavascriptCallback
        answer.onReceiveValue("false")
        assertFalse(activity.isFinishing)
        answer.onReceiveValue("true")
        assertTrue(activity.isFinishing)

        val other = startMain()
        other.lingdian.exitApp()
        assertTrue(other.isFinishing)
    }
}
