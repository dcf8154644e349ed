// As the Android build's view binding generates it for res/layout/activity_web.xml.
package com.velvefen.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.velvefen.manager.R;

public final class ActivityWebBinding {
  private final FrameLayout rootView;
  public final FrameLayout mainLayout;
  public final NetworkErrorBinding network;
  public final TextView tvVersion;

  private ActivityWebBinding(View rootView) {
    this.rootView = (FrameLayout) rootView;
    this.mainLayout = rootView.findViewById(R.id.mainLayout);
    this.network = NetworkErrorBinding.bind(rootView.findViewById(R.id.network));
    this.tvVersion = rootView.findViewById(R.id.tv_version);
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityWebBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_web, null, false));
  }

  public static ActivityWebBinding bind(View rootView) {
    return new ActivityWebBinding(rootView);
  }
}
