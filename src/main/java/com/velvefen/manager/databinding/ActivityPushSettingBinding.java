// As the Android build's view binding generates it for res/layout/activity_push_setting.xml.
package com.velvefen.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.velvefen.manager.R;

public final class ActivityPushSettingBinding {
  private final LinearLayout rootView;
  public final Button btnIntoSetting;
  public final Button btnReconnect;
  public final Button btnUploadLogs;
  public final HeadLayoutBinding head;
  public final TextView tvConnectionState;

  private ActivityPushSettingBinding(View rootView) {
    this.rootView = (LinearLayout) rootView;
    this.btnIntoSetting = rootView.findViewById(R.id.btn_into_setting);
    this.btnReconnect = rootView.findViewById(R.id.btn_reconnect);
    this.btnUploadLogs = rootView.findViewById(R.id.btn_upload_logs);
    this.head = HeadLayoutBinding.bind(rootView.findViewById(R.id.head));
    this.tvConnectionState = rootView.findViewById(R.id.tv_connection_state);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityPushSettingBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_push_setting, null, false));
  }

  public static ActivityPushSettingBinding bind(View rootView) {
    return new ActivityPushSettingBinding(rootView);
  }
}
