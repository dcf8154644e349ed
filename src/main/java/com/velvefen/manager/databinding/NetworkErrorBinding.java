// As the Android build's view binding generates it for res/layout/network_error.xml.
package com.velvefen.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import com.velvefen.manager.R;

public final class NetworkErrorBinding {
  private final LinearLayout rootView;
  public final Button btnRefresh;
  public final LinearLayout llNetError;

  private NetworkErrorBinding(View rootView) {
    this.rootView = (LinearLayout) rootView;
    this.btnRefresh = rootView.findViewById(R.id.btn_refresh);
    this.llNetError = (LinearLayout) rootView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static NetworkErrorBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.network_error, null, false));
  }

  public static NetworkErrorBinding bind(View rootView) {
    return new NetworkErrorBinding(rootView);
  }
}
