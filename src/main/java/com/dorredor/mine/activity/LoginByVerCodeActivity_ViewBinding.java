/*
 * Connects `LoginByVerCodeActivity` to its layout. It looks up each required view, assigns it to
 * the activity's field, and routes every clickable view's clicks to the activity's single
 * `onClick`. A separate field keeps each of the 11 click-bearing views, so that `unbind` can
 * remove their listeners. `unbind` also nulls the 15 activity fields and can run only once.
 */
package com.dorredor.mine.activity;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.app.justmi.R;

import com.google.android.material.appbar.AppBarLayout;
import com.xw.repo.XEditText;

public class LoginByVerCodeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by `unbind`, and a null value here is what marks the bindings as already released.
   */
  private LoginByVerCodeActivity target;

  private View titleBackView;

  private View txtCountryCodeView;

  private View txtSendCodeView;

  private View loginTvView;

  private View txtAgreeView;

  private View txtProtocalView;

  private View wxLoginView;

  private View qqLoginView;

  private View weiboLoginView;

  private View accountLoginTvView;

  private View titleActionView;

  public LoginByVerCodeActivity_ViewBinding(LoginByVerCodeActivity target) {
    // Uses the window's decor view as the search root, so it must run after `setContentView` has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginByVerCodeActivity_ViewBinding(final LoginByVerCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the message names the field and method.
    // titleBack and titleAction use cn.app.justmi.R, matching the activity's annotations. The
    // other ids are written as com.dorredor.R.
    view = Utils.findRequiredView(source, R.id.titleBack, "field 'mTitleBack' and method 'onClick'");
    target.mTitleBack = Utils.castView(view, R.id.titleBack, "field 'mTitleBack'", ImageView.class);
    titleBackView = view;
    // `DebouncingOnClickListener` drops a click that arrives before the previous one's debounce
    // resets, so a rapid double tap reaches `onClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler go through `findRequiredViewAsType`, which looks up and casts
    // in one step; no view reference is kept for them.
    target.mTitleContent = Utils.findRequiredViewAsType(source, com.dorredor.R.id.titleContent, "field 'mTitleContent'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, com.dorredor.R.id.titleView, "field 'mTitleView'", AppBarLayout.class);
    view = Utils.findRequiredView(source, com.dorredor.R.id.txt_country_code, "field 'mTxtCountryCode' and method 'onClick'");
    target.mTxtCountryCode = Utils.castView(view, com.dorredor.R.id.txt_country_code, "field 'mTxtCountryCode'", TextView.class);
    txtCountryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two input fields get no listener here; the activity attaches its text watcher to them in
    // `initView`.
    target.mEditPhone = Utils.findRequiredViewAsType(source, com.dorredor.R.id.edit_phone, "field 'mEditPhone'", XEditText.class);
    target.mEditVer = Utils.findRequiredViewAsType(source, com.dorredor.R.id.edit_verification, "field 'mEditVer'", XEditText.class);
    view = Utils.findRequiredView(source, com.dorredor.R.id.txt_send_code, "field 'mTxtSendCode' and method 'onClick'");
    target.mTxtSendCode = Utils.castView(view, com.dorredor.R.id.txt_send_code, "field 'mTxtSendCode'", TextView.class);
    txtSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.dorredor.R.id.login_tv, "field 'mLoginTv' and method 'onClick'");
    target.mLoginTv = Utils.castView(view, com.dorredor.R.id.login_tv, "field 'mLoginTv'", CheckedTextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.dorredor.R.id.txt_agree, "field 'mTxtAgree' and method 'onClick'");
    target.mTxtAgree = Utils.castView(view, com.dorredor.R.id.txt_agree, "field 'mTxtAgree'", TextView.class);
    txtAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.dorredor.R.id.txt_protocal, "field 'mTxtProtocal' and method 'onClick'");
    target.mTxtProtocal = Utils.castView(view, com.dorredor.R.id.txt_protocal, "field 'mTxtProtocal'", TextView.class);
    txtProtocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.dorredor.R.id.wx_login, "field 'mImgWxLogin' and method 'onClick'");
    target.mImgWxLogin = Utils.castView(view, com.dorredor.R.id.wx_login, "field 'mImgWxLogin'", ImageView.class);
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.dorredor.R.id.qq_login, "field 'mImgQqLogin' and method 'onClick'");
    target.mImgQqLogin = Utils.castView(view, com.dorredor.R.id.qq_login, "field 'mImgQqLogin'", ImageView.class);
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.dorredor.R.id.weibo_login, "field 'mImgWbLogin' and method 'onClick'");
    target.mImgWbLogin = Utils.castView(view, com.dorredor.R.id.weibo_login, "field 'mImgWbLogin'", ImageView.class);
    weiboLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.dorredor.R.id.account_login_tv, "field 'mAccountLoginTv' and method 'onClick'");
    target.mAccountLoginTv = Utils.castView(view, com.dorredor.R.id.account_login_tv, "field 'mAccountLoginTv'", TextView.class);
    accountLoginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This click-bearing view is bound after the others. Its listener still routes to the same
    // `onClick`, which tells the views apart by id.
    view = Utils.findRequiredView(source, R.id.titleAction, "field 'mTitleAction' and method 'onClick'");
    target.mTitleAction = Utils.castView(view, R.id.titleAction, "field 'mTitleAction'", CheckedTextView.class);
    titleActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginByVerCodeActivity target = this.target;
    // A second call throws instead of silently repeating the cleanup, because the listener view
    // fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields is what the activity's countdown callbacks test for before
    // updating the resend label.
    target.mTitleBack = null;
    target.mTitleContent = null;
    target.mTitleView = null;
    target.mTxtCountryCode = null;
    target.mEditPhone = null;
    target.mEditVer = null;
    target.mTxtSendCode = null;
    target.mLoginTv = null;
    target.mTxtAgree = null;
    target.mTxtProtocal = null;
    target.mImgWxLogin = null;
    target.mImgQqLogin = null;
    target.mImgWbLogin = null;
    target.mAccountLoginTv = null;
    target.mTitleAction = null;

    // Each stored click view has its listener removed and its reference dropped, so the listeners
    // no longer hold the activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    txtCountryCodeView.setOnClickListener(null);
    txtCountryCodeView = null;
    txtSendCodeView.setOnClickListener(null);
    txtSendCodeView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    txtAgreeView.setOnClickListener(null);
    txtAgreeView = null;
    txtProtocalView.setOnClickListener(null);
    txtProtocalView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    weiboLoginView.setOnClickListener(null);
    weiboLoginView = null;
    accountLoginTvView.setOnClickListener(null);
    accountLoginTvView = null;
    titleActionView.setOnClickListener(null);
    titleActionView = null;
  }
}
