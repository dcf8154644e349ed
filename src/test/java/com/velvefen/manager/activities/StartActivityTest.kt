/*
 * Drives StartActivity under Robolectric through its network panel, version check, update dialog,
 * download and install, download failure and double back press. Each test starts the activity
 * against the server that updateServer sets up, waits with idleUntil for answers that come later,
 * and then reads which activity was started from the activity's shadow. A versionCode of 433
 * counts as the installed version and 434 counts as newer, so the server's answer decides between
 * going straight to MainActivity and showing the dialog.
 */
package com.velvefen.manager.activities

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.velvefen.manager.R
import com.velvefen.manager.app
import com.velvefen.manager.awaitStarted
import com.velvefen.manager.downUrl
import com.velvefen.manager.idleUntil
import com.velvefen.manager.setNetwork
import com.velvefen.manager.updateServer
import com.velvefen.manager.versionJson
import java.io.File
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    /**
     * setup() runs create, start, resume and visible, so the activity's start-up work has already
     * begun when this returns.
     */
    private fun start() = Robolectric.buildActivity(StartActivity::class.java).setup().get()

    /**
     * Robolectric removes the intent it returns, so a second call gives the next started activity,
     * or null once none is left.
     */
    private fun StartActivity.next() = shadowOf(this).nextStartedActivity

    /**
     * The dialog appears only after the version answer arrives, so the test polls for it instead
     * of reading it at once.
     */
    private fun awaitUpdateDialog(): AlertDialog {
        assertTrue(idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null })
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    @Test
    fun start_showsVersion_andNetworkPanelUntilRefreshFindsNetwork() {
        updateServer("""{"data":{"versionCode":433}}""").use { server ->
            setNetwork(false)
            val activity = start()
            assertEquals("版本号:4.3.3", activity.findViewById<TextView>(R.id.tv_version).text.toString())
            val panel = activity.findViewById<View>(R.id.network)
            assertEquals(View.VISIBLE, panel.visibility)

            setNetwork(true)
            activity.findViewById<View>(R.id.btn_refresh).performClick()
            // The panel hides as soon as the button is clicked, but leaving for MainActivity waits
            // for the version answer, so idleUntil follows.
            assertEquals(View.GONE, panel.visibility)
            assertTrue(idleUntil { activity.isFinishing })
            assertEquals("/ydtc/version.json", server.takeRequest().path)
            // 433 matches the installed version, so the answer leads to MainActivity and not to
            // the update dialog.
            assertEquals(MainActivity::class.java.name, activity.next().component!!.className)
        }
    }

    @Test
    fun updateCheck_newerVersion_showsDialogWithDescription() {
        updateServer().use { server ->
            server.enqueue(MockResponse().setBody(server.versionJson(434)))
            start()
            val dialog = awaitUpdateDialog()
            assertEquals("检测到新版本", shadowOf(dialog).title.toString())
            assertEquals("更新内容如下:\n修复问题", shadowOf(dialog).message.toString())
        }
    }

    @Test
    fun updateCheck_sameVersion_error_orNotJson_goesToMain() {
        // A same-version answer, a server error and a body that is not JSON must all end the same
        // way; each runs against its own server, which use closes before the next round.
        val answers = listOf(MockResponse().setBody("""{"data":{"versionCode":433}}"""),
            MockResponse().setResponseCode(500), MockResponse().setBody("<html>not json</html>"))
        for (answer in answers) {
            updateServer().use { server ->
                server.enqueue(answer)
                val activity = start()
                assertTrue(idleUntil { activity.isFinishing })
                assertEquals(MainActivity::class.java.name, activity.next().component!!.className)
                // No round may show a dialog, so the latest dialog stays null through all three
                // rounds.
                assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())
            }
        }
    }

    @Test
    fun leavingDuringUpdateCheck_opensNothing() {
        updateServer().use { server ->
            server.enqueue(MockResponse().setBody(server.versionJson(434)).setHeadersDelay(300, TimeUnit.MILLISECONDS))
            val start = Robolectric.buildActivity(StartActivity::class.java).setup()
            start.get().finish()
            start.pause().stop().destroy()
            // The condition never holds, so this only lets the full limit pass, which gives the
            // late answer time to be handled before the checks.
            idleUntil(1000) { false }
            assertNull(ShadowAlertDialog.getLatestAlertDialog())
            assertNull(start.get().next())
        }
    }

    @Test
    fun upgrade_downloadsWithProgress_thenHandsTheApkToTheInstaller() {
        updateServer().use { server ->
            server.enqueue(MockResponse().setBody(server.versionJson(434)))
            // The server answers in the order the responses were enqueued: the first goes to the
            // version check and this one to the download that the positive button starts.
            server.enqueue(MockResponse().setBody("apk bytes"))
            shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
            val activity = start()
            awaitUpdateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

            val install = activity.awaitStarted()
            assertTrue(ShadowDialog.getShownDialogs().any { it is ProgressDialog })
            assertEquals("apk bytes", File(activity.filesDir, "keloopshopmanager.apk").readText())
            assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.action)
            // Only the end of the URI is fixed, so the check holds whatever scheme or path prefix
            // the app uses for the file.
            assertTrue(install.dataString!!.endsWith("/keloopshopmanager.apk"))
        }
    }

    @Test
    fun upgrade_failedDownload_opensDownUrlInBrowser() {
        updateServer().use { server ->
            server.enqueue(MockResponse().setBody(server.versionJson(434)))
            // A 404 on the download makes the app show a failure toast and open downUrl in a
            // browser before it finishes.
            server.enqueue(MockResponse().setResponseCode(404))
            val activity = start()
            awaitUpdateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

            assertTrue(idleUntil { activity.isFinishing })
            assertEquals("下载失败", ShadowToast.getTextOfLatestToast())
            val browser = activity.next()
            assertEquals(Intent.ACTION_VIEW, browser.action)
            assertEquals(server.downUrl(), browser.dataString)
        }
    }

    @Test
    fun upgrade_cancel_goesToMain() {
        updateServer().use { server ->
            server.enqueue(MockResponse().setBody(server.versionJson(434)))
            val activity = start()
            awaitUpdateDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            assertTrue(idleUntil { activity.isFinishing })
            assertEquals(MainActivity::class.java.name, activity.next().component!!.className)
        }
    }

    @Test
    fun back_firstPressWarns_secondWithinTwoSecondsFinishes() {
        setNetwork(false)
        val activity = start()
        // No clock time passes between the two presses, so the second falls within the two-second
        // window that the test name gives.
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(activity.isFinishing)
    }
}
