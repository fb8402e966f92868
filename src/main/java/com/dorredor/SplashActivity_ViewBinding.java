/*
 * Connects SplashActivity's ButterKnife fields to views under a given root and forwards clicks on
 * the ad image and countdown text to SplashActivity.onClick. The single-argument constructor uses
 * the window's decor view as that root. unbind clears the fields and listeners and may run only
 * once.
 */
package com.dorredor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private SplashActivity target;

  /**
   * Kept so unbind can remove the click listeners.
   */
  private View splashIvView;

  private View timeTvView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field and method
    // in its message.
    view = Utils.findRequiredView(source, R.id.splash_iv, "field 'mSplashIv' and method 'onClick'");
    target.mSplashIv = Utils.castView(view, R.id.splash_iv, "field 'mSplashIv'", ImageView.class);
    splashIvView = view;
    // DebouncingOnClickListener drops a click that follows too closely on another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_tv, "field 'mTimeTv' and method 'onClick'");
    target.mTimeTv = Utils.castView(view, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    timeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This id comes from cn.app.justmi.R, not com.dorredor.R.
    target.bottom_layout = Utils.findRequiredViewAsType(source, cn.app.justmi.R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashIv = null;
    target.mTimeTv = null;
    target.bottom_layout = null;

    splashIvView.setOnClickListener(null);
    splashIvView = null;
    timeTvView.setOnClickListener(null);
    timeTvView = null;
  }
}
