/*
 * Connects LoginActivity's fields and click handling to the inflated views. The constructor looks
 * up each id, stores the view in the target's field, and routes clicks from nine views to
 * target.onClick, while unbind undoes all of it. Lookups use ButterKnife's required-view helpers,
 * so a missing id or wrong view type fails during binding instead of later. The private view
 * fields exist so unbind can detach the listeners that the constructor attached.
 */
package com.dorredor.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredor.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginTvView;
  private View verifiLoginTvView;
  private View txtAgreeView;
  private View txtProtocalView;
  private View txtUseView;
  private View wxLoginView;
  private View qqLoginView;
  private View weiboLoginView;
  private View backIvView;

  /**
   * Binds against the window's decor view, so it must run after setContentView has inflated the
   * layout.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each view follows the same steps: find it, cast it, remember it, attach a listener. The
   * description strings are used in the helper's error message when a lookup fails.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // mTxtPhone has no click handler, so it is only found and cast.
    target.mTxtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'mTxtPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'mLoginTv' and method 'onClick'");
    target.mLoginTv = Utils.castView(view, R.id.login_tv, "field 'mLoginTv'", TextView.class);
    loginTvView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before its posted reset
    // runs, so rapid taps across these views reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.verifi_login_tv, "field 'verifi_login_tv' and method 'onClick'");
    target.verifi_login_tv = Utils.castView(view, R.id.verifi_login_tv, "field 'verifi_login_tv'", TextView.class);
    verifiLoginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_agree, "field 'mTxtAgree' and method 'onClick'");
    target.mTxtAgree = Utils.castView(view, R.id.txt_agree, "field 'mTxtAgree'", TextView.class);
    txtAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_protocal, "field 'mTxtProtocal' and method 'onClick'");
    target.mTxtProtocal = Utils.castView(view, R.id.txt_protocal, "field 'mTxtProtocal'", TextView.class);
    txtProtocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_use, "field 'mTxtUse' and method 'onClick'");
    target.mTxtUse = Utils.castView(view, R.id.txt_use, "field 'mTxtUse'", TextView.class);
    txtUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login, "field 'mImgWxLogin' and method 'onClick'");
    target.mImgWxLogin = Utils.castView(view, R.id.wx_login, "field 'mImgWxLogin'", TextView.class);
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login, "field 'mImgQqLogin' and method 'onClick'");
    target.mImgQqLogin = Utils.castView(view, R.id.qq_login, "field 'mImgQqLogin'", TextView.class);
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo_login, "field 'mImgWbLogin' and method 'onClick'");
    target.mImgWbLogin = Utils.castView(view, R.id.weibo_login, "field 'mImgWbLogin'", TextView.class);
    weiboLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // back_iv comes from a different R class and has no field in LoginActivity, so only its
    // listener is attached.
    view = Utils.findRequiredView(source, cn.app.justmi.R.id.back_iv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call throws because target is cleared first. Afterwards the activity's bound fields
   * are null and the views no longer hold listeners that reference the activity.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtPhone = null;
    target.mLoginTv = null;
    target.verifi_login_tv = null;
    target.mTxtAgree = null;
    target.mTxtProtocal = null;
    target.mTxtUse = null;
    target.mImgWxLogin = null;
    target.mImgQqLogin = null;
    target.mImgWbLogin = null;

    loginTvView.setOnClickListener(null);
    loginTvView = null;
    verifiLoginTvView.setOnClickListener(null);
    verifiLoginTvView = null;
    txtAgreeView.setOnClickListener(null);
    txtAgreeView = null;
    txtProtocalView.setOnClickListener(null);
    txtProtocalView = null;
    txtUseView.setOnClickListener(null);
    txtUseView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    weiboLoginView.setOnClickListener(null);
    weiboLoginView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
