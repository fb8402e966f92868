/*
 * Connects WebActivity's annotated fields to views found in a layout: each lookup fails if the
 * view is missing or of the wrong type. The back button gets a debouncing click listener that
 * forwards to the activity's onClick. unbind reverses this by clearing every field and the
 * listener. It throws if bindings were already cleared, so it must run at most once per instance.
 */
package com.dorredor.h5;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.app.justmi.R;

import com.google.android.material.appbar.AppBarLayout;
import com.meal.grab.views.ProgressLayout;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View titleBackView;

  public WebActivity_ViewBinding(WebActivity target) {
    // With no source view given, the activity window's decor view is searched, which covers the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titleBack, "field 'titleBack' and method 'onClick'");
    target.titleBack = Utils.castView(view, R.id.titleBack, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleContent = Utils.findRequiredViewAsType(source, com.dorredor.R.id.titleContent, "field 'titleContent'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, com.dorredor.R.id.titleView, "field 'titleView'", AppBarLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, com.dorredor.R.id.webview, "field 'webview'", WebView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, com.dorredor.R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching already
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleContent = null;
    target.titleView = null;
    target.webview = null;
    target.progressLayout = null;

    // Detaching the listener drops its reference to the activity, so the back view no longer
    // forwards clicks to it.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
