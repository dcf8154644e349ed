// As the Android build's view binding generates it for res/layout/head_layout.xml.
package com.velvefen.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.velvefen.manager.R;

public final class HeadLayoutBinding {
  private final LinearLayout rootView;
  public final Button headBackButton;
  public final TextView headTitleView;

  private HeadLayoutBinding(View rootView) {
    this.rootView = (LinearLayout) rootView;
    this.headBackButton = rootView.findViewById(R.id.head_back_button);
    this.headTitleView = rootView.findViewById(R.id.head_titleView);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static HeadLayoutBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.head_layout, null, false));
  }

  public static HeadLayoutBinding bind(View rootView) {
    return new HeadLayoutBinding(rootView);
  }
}
