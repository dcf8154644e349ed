/*
 * Tests push subscription, the push settings and phone setup screens, and log upload, reading the
 * alias straight from JPushInterface and the uploaded logs from the file the log client appends
 * to. State outlives each activity within a test: JPushInterface keeps the alias and the stopped
 * flag in shared preferences, lingdian's storage keeps the alias, and LitePal keeps the LogEvent
 * rows that the upload reads. Screens are opened through MainActivity's lingdian and then built
 * from the intent it queued. Their connection label is polled because push answers come by
 * broadcast.
 */
package com.velvefen.manager.activities.pushSetting

import android.app.ProgressDialog
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.alibaba.fastjson.JSON
import com.velvefen.manager.R
import com.velvefen.manager.activities.MainActivity
import com.velvefen.manager.app
import com.velvefen.manager.idleUntil
import com.velvefen.manager.lingdian
import com.velvefen.manager.model.LogEvent
import com.velvefen.manager.setNetwork
import com.velvefen.manager.startMain
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PushSettingActivityTest {

    /**
     * This is the default persistentFilePath of LogProducerConfig, so reading it shows exactly
     * what uploadLogs wrote.
     */
    private val logFile get() = File(app.filesDir, "log_data.dat")

    /** The alias that the push service holds, as its answer to a query. */
    private fun heldAlias(): String? {
        var answer: JPushMessage? = null
        // Each query registers a new receiver to catch the broadcast answer to getAlias;
        // JPushInterface only echoes the sequence 99 back.
        app.registerReceiver(object : JPushMessageReceiver() {
            override fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
                answer = jPushMessage
            }
        }, IntentFilter(JPushInterface.ACTION_MESSAGE), Context.RECEIVER_NOT_EXPORTED)
        JPushInterface.getAlias(app, 99)
        assertTrue(idleUntil { answer != null })
        // The query must succeed, so call this only while push runs and the network is up;
        // otherwise JPushInterface answers 6012 or 6002.
        assertEquals(0, answer!!.errorCode)
        return answer!!.alias
    }

    private fun open(main: MainActivity): PushSettingActivity {
        main.lingdian.presentPushSettingVC("[]")
        // Under Robolectric, starting an activity only records the intent, so the screen is built
        // here from the intent MainActivity queued.
        return Robolectric.buildActivity(PushSettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun PushSettingActivity.awaitState(text: String, color: Int, reconnect: Int) {
        val state = findViewById<TextView>(R.id.tv_connection_state)
        // The text is polled first because it changes when the broadcast arrives; the color and
        // the reconnect button are then checked once.
        assertTrue(idleUntil { state.text.toString() == text })
        assertEquals(app.getColor(color), state.currentTextColor)
        assertEquals(reconnect, findViewById<View>(R.id.btn_reconnect).visibility)
    }

    @Test
    fun subscribe_unsubscribe_andSubscribeAgain() {
        val main = startMain()
        main.lingdian.subscribeTopics("shop_1")
        assertEquals("shop_1", heldAlias())
        assertEquals("shop_1", main.lingdian.getFromStorage("alias"))

        main.lingdian.unsubscribeTopics()
        assertTrue(JPushInterface.isPushStopped(app))
        assertEquals("", main.lingdian.getFromStorage("alias"))
        // While push is stopped, getAlias would answer 6012; resuming lets the query run, and
        // stopping again restores the state that subscribeTopics must then undo.
        JPushInterface.resumePush(app)
        assertNull(heldAlias())
        JPushInterface.stopPush(app)

        main.lingdian.subscribeTopics("shop_2")
        assertFalse(JPushInterface.isPushStopped(app))
        assertEquals("shop_2", heldAlias())
    }

    @Test
    fun start_withStoredAlias_startsPush() {
        startMain().lingdian.putInStorage("alias", "shop_9")
        // The second MainActivity start must set the alias that the first one saved in storage.
        startMain()
        assertEquals("shop_9", heldAlias())
    }

    @Test
    fun settingsScreen_showsConnection_andReconnects() {
        val main = startMain()
        main.lingdian.subscribeTopics("shop_1")
        val connected = open(main)
        assertEquals("订阅设置", connected.findViewById<TextView>(R.id.head_titleView).text.toString())
        connected.awaitState("连接成功", R.color.gray, View.GONE)

        main.lingdian.unsubscribeTopics()
        val screen = open(main)
        // 6012 is JPushInterface's stopped-push code, shown in red with the reconnect button while
        // push is off.
        screen.awaitState("连接失败(6012)", R.color.red, View.VISIBLE)

        screen.findViewById<View>(R.id.btn_reconnect).performClick()
        assertEquals("重连中……", shadowOf(ShadowDialog.getLatestDialog() as ProgressDialog).message)
        screen.awaitState("连接成功", R.color.gray, View.GONE)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // Offline, JPushInterface answers alias operations with 6002, so the reconnect fails with
        // that code and shows a toast.
        setNetwork(false)
        screen.findViewById<View>(R.id.btn_reconnect).performClick()
        screen.awaitState("连接失败(6002)", R.color.red, View.VISIBLE)
        assertEquals("重连失败", ShadowToast.getTextOfLatestToast())

        screen.findViewById<View>(R.id.head_back_button).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun phoneSetUp_showsTheBrandsSteps_andOpensAppSettings() {
        val screen = open(startMain())
        screen.findViewById<View>(R.id.btn_into_setting).performClick()
        // The manufacturer is set before the setup screen is built, and the check below expects
        // that screen's text to follow this brand.
        ShadowBuild.setManufacturer("HUAWEI")
        val setUp = Robolectric.buildActivity(PhoneSetUpActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // The view is found by its position in the layout: the checked text is the second child of
        // the content root's first view.
        val content = setUp.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertTrue((content.getChildAt(1) as TextView).text.startsWith("华为手机"))

        setUp.findViewById<View>(R.id.btn_into_setting).performClick()
        val settings = shadowOf(setUp).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.fromParts("package", app.packageName, null), settings.data)
        setUp.findViewById<View>(R.id.head_back_button).performClick()
        assertTrue(setUp.isFinishing)
    }

    @Test
    fun uploadLogs_sendsThePushEvents() {
        val main = startMain()
        main.lingdian.putInStorage("userTel", "13800000000")
        main.lingdian.subscribeTopics("shop_1")
        val screen = open(main)
        screen.awaitState("连接成功", R.color.gray, View.GONE)

        screen.findViewById<View>(R.id.btn_upload_logs).performClick()
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast())
        // The log client writes one JSON object per line, so each line is one uploaded log, and
        // the count must equal every LogEvent row.
        val logs = logFile.readLines().map { JSON.parseObject(it) }
        assertEquals(LitePal.count(LogEvent::class.java), logs.size)
        assertEquals(
            listOf("initPush", "onConnected: true", "alias action 2: 0", "alias action 5: 0"),
            logs.map { it.getString("event") }
        )
        for (log in logs) {
            // Each log has nine keys, and the four checked below are the same for every entry
            // apart from its event.
            assertEquals(9, log.size)
            assertEquals("13800000000", log.getString("user_tel"))
            assertEquals("shop_1", log.getString("alias"))
            assertEquals("ydtc", log.getString("app_flag"))
            assertEquals(JPushInterface.getRegistrationID(app), log.getString("RegistrationID"))
        }
    }

    @Test
    fun uploadLogs_none_orTheNewest3000() {
        startMain()
        val toasts = ArrayList<String>()
        // A view that only records toasts lets the presenter be driven without the screen.
        val presenter = PushSettingPresenter(object : PushSettingView {
            override fun showTitle(title: String) {}
            override fun showProgressDialog(message: String) {}
            override fun dismissProgressDialog() {}
            override fun showToast(msg: String) {
                toasts += msg
            }
        })
        presenter.setupSLSClient(app)
        presenter.uploadLogs()
        assertEquals(listOf("没有日志记录"), toasts)

        repeat(3000) { LogEvent().apply { event = "$it" }.save() }
        presenter.uploadLogs()
        assertEquals((0 until 3000).map { "$it" }, logFile.readLines().map { JSON.parseObject(it).getString("event") })

        // The log client appends, so the file is deleted to see only the next upload's lines.
        logFile.delete()
        LogEvent().apply { event = "3000" }.save()
        presenter.uploadLogs()
        // With 3001 rows, 0 through 3000, the upload takes the newest 3000: 1 to 3000 in rising
        // order, which leaves out the oldest, 0.
        assertEquals((1..3000).map { "$it" }, logFile.readLines().map { JSON.parseObject(it).getString("event") })
        assertEquals("上传成功！", toasts.last())
    }
}
