/*
 * Push settings screen that shows whether the push service is connected and offers reconnect,
 * phone settings and log upload. BaseActivity's initView, initVariables and fetchData hooks build
 * the screen, create a PushSettingPresenter and ask it to load. Connection results arrive as
 * EventBus MessageEvents on the main thread. The activity registers for them in initView and
 * unregisters in onDestroy. The presenter and the reconnect button share one progress dialog,
 * which either event subscriber dismisses.
 */
package com.velvefen.manager.activities.pushSetting

import android.app.ProgressDialog
import android.content.Intent
import android.view.View
import com.velvefen.manager.R
import com.velvefen.manager.databinding.ActivityPushSettingBinding
import com.velvefen.manager.model.MessageEvent
import com.velvefen.manager.utils.CommonUtils
import com.velvefen.manager.utils.jpush.JpushUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PushSettingActivity : BaseActivity(), PushSettingView, View.OnClickListener {

    private val binding: ActivityPushSettingBinding by lazy { ActivityPushSettingBinding.inflate(layoutInflater) }

    private lateinit var presenter: PushSettingPresenter

    /**
     * Shown by the presenter or by the reconnect button, and dismissed by whichever subscriber
     * gets a matching event, so it is created only once.
     */
    private val progressDialog: ProgressDialog by lazy { ProgressDialog(this) }

    override fun initView() {
        setContentView(binding.root)
        // Both subscribers below take the same event type, so every MessageEvent reaches both and
        // the action string decides which one reacts.
        EventBus.getDefault().register(this)
        binding.head.headBackButton.setOnClickListener(this)
        binding.btnReconnect.setOnClickListener(this)
        binding.btnIntoSetting.setOnClickListener(this)
        binding.btnUploadLogs.setOnClickListener(this)
    }

    override fun initVariables() {
        presenter = PushSettingPresenter(this)
    }

    override fun fetchData() {
        presenter.load(this)
    }

    override fun showTitle(title: String) {
        binding.head.headTitleView.text = title
    }

    override fun showProgressDialog(message: String) {
        progressDialog.setMessage(message)
        progressDialog.show()
    }

    override fun dismissProgressDialog() {
        // The guard makes this harmless when nothing is showing.
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    override fun showToast(msg: String) {
        CommonUtils.toast(msg)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setPushState(messageEvent: MessageEvent) {
        // On success the state turns gray and the reconnect button hides; on failure the errorCode
        // is shown in red and the button reappears for a retry.
        if (messageEvent.action == "setPushState") {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
            if (messageEvent.success) {
                binding.tvConnectionState.text = "连接成功"
                binding.tvConnectionState.setTextColor(resources.getColor(R.color.gray, null))
                binding.btnReconnect.visibility = View.GONE
            } else {
                binding.tvConnectionState.text = "连接失败(${messageEvent.errorCode})"
                binding.tvConnectionState.setTextColor(resources.getColor(R.color.red, null))
                binding.btnReconnect.visibility = View.VISIBLE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reconnectComplete(messageEvent: MessageEvent) {
        // Updates the view the same way as setPushState, but also shows a toast on failure,
        // because this event answers a reconnect the user asked for.
        if (messageEvent.action == "reconnectComplete") {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
            if (messageEvent.success) {
                binding.tvConnectionState.text = "连接成功"
                binding.tvConnectionState.setTextColor(resources.getColor(R.color.gray, null))
                binding.btnReconnect.visibility = View.GONE
            } else {
                CommonUtils.toast("重连失败")
                binding.tvConnectionState.text = "连接失败(${messageEvent.errorCode})"
                binding.tvConnectionState.setTextColor(resources.getColor(R.color.red, null))
                binding.btnReconnect.visibility = View.VISIBLE
            }
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.head_back_button -> finish()
            R.id.btn_reconnect -> {
                progressDialog.setMessage("重连中……")
                progressDialog.show()
                // Push is initialised again, and the dialog stays up until one of the subscribers
                // above dismisses it.
                JpushUtils.initPush(this)
            }
            R.id.btn_into_setting -> {
                startActivity(Intent(this, PhoneSetUpActivity::class.java));
            }
            R.id.btn_upload_logs -> {
                // The presenter reads the stored events and queues them for upload, then reports
                // the outcome through showToast.
                presenter.uploadLogs()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
