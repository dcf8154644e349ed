// As the Android build's view binding generates it for res/layout/activity_start.xml.
package com.velvefen.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.velvefen.manager.R;

public final class ActivityStartBinding {
  private final FrameLayout rootView;
  public final NetworkErrorBinding network;
  public final TextView tvVersion;

  private ActivityStartBinding(View rootView) {
    this.rootView = (FrameLayout) rootView;
    this.network = NetworkErrorBinding.bind(rootView.findViewById(R.id.network));
    this.tvVersion = rootView.findViewById(R.id.tv_version);
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityStartBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_start, null, false));
  }

  public static ActivityStartBinding bind(View rootView) {
    return new ActivityStartBinding(rootView);
  }
}
