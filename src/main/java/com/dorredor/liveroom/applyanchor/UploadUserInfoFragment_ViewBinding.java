/*
 * Connects an UploadUserInfoFragment to its layout. The constructor looks up the five text fields,
 * three photo slots, reminder text, next-step button, check box and agreement text by id and
 * assigns them to the fragment's fields. The photo slots, the next-step button and the check box
 * each get a debouncing click listener that calls the fragment's single onClick, which tells them
 * apart by view id. unbind may run only once; it nulls every field set here and detaches all five
 * listeners.
 */
package com.dorredor.liveroom.applyanchor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredor.R;

public class UploadUserInfoFragment_ViewBinding implements Unbinder {
  private UploadUserInfoFragment target;

  /**
   * Each clickable view is also held here, so unbind can remove its listener after the fragment's
   * matching field has been nulled.
   */
  private View uploadIdentityAView;

  private View uploadIdentityBView;

  private View uploadIdentityHoldView;

  private View nextStepTvView;

  private View checkIvView;

  public UploadUserInfoFragment_ViewBinding(final UploadUserInfoFragment target, View source) {
    this.target = target;

    View view;
    target.edit_truth_name = Utils.findRequiredViewAsType(source, R.id.edit_truth_name, "field 'edit_truth_name'", EditText.class);
    target.edit_identity_num = Utils.findRequiredViewAsType(source, R.id.edit_identity_num, "field 'edit_identity_num'", EditText.class);
    target.edit_bank_num = Utils.findRequiredViewAsType(source, R.id.edit_bank_num, "field 'edit_bank_num'", EditText.class);
    target.edit_qqwx_account = Utils.findRequiredViewAsType(source, R.id.edit_qqwx_account, "field 'edit_qqwx_account'", EditText.class);
    target.edit_contact_account = Utils.findRequiredViewAsType(source, R.id.edit_contact_account, "field 'edit_contact_account'", EditText.class);
    // findRequiredView throws when the id is missing from the layout, and the description text
    // names both the field and the onClick method in that error. castView then checks the type.
    view = Utils.findRequiredView(source, R.id.upload_identity_a, "field 'upload_identity_a' and method 'onClick'");
    target.upload_identity_a = Utils.castView(view, R.id.upload_identity_a, "field 'upload_identity_a'", ImageView.class);
    uploadIdentityAView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_identity_b, "field 'upload_identity_b' and method 'onClick'");
    target.upload_identity_b = Utils.castView(view, R.id.upload_identity_b, "field 'upload_identity_b'", ImageView.class);
    uploadIdentityBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_identity_hold, "field 'upload_identity_hold' and method 'onClick'");
    target.upload_identity_hold = Utils.castView(view, R.id.upload_identity_hold, "field 'upload_identity_hold'", ImageView.class);
    uploadIdentityHoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The reminder text takes no clicks, so it is only looked up and typed.
    target.warm_reminder_tv = Utils.findRequiredViewAsType(source, R.id.warm_reminder_tv, "field 'warm_reminder_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_step_tv, "field 'next_step_tv' and method 'onClick'");
    target.next_step_tv = Utils.castView(view, R.id.next_step_tv, "field 'next_step_tv'", TextView.class);
    nextStepTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_iv, "field 'check_iv' and method 'onClick'");
    target.check_iv = Utils.castView(view, R.id.check_iv, "field 'check_iv'", ImageView.class);
    checkIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The agreement text is bound without a listener because its clickable parts are spans set in
    // initView.
    target.check_tv = Utils.findRequiredViewAsType(source, R.id.check_tv, "field 'check_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    UploadUserInfoFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_truth_name = null;
    target.edit_identity_num = null;
    target.edit_bank_num = null;
    target.edit_qqwx_account = null;
    target.edit_contact_account = null;
    target.upload_identity_a = null;
    target.upload_identity_b = null;
    target.upload_identity_hold = null;
    target.warm_reminder_tv = null;
    target.next_step_tv = null;
    target.check_iv = null;
    target.check_tv = null;

    // Removing the listeners stops the views from calling back into a fragment whose view fields
    // are now null.
    uploadIdentityAView.setOnClickListener(null);
    uploadIdentityAView = null;
    uploadIdentityBView.setOnClickListener(null);
    uploadIdentityBView = null;
    uploadIdentityHoldView.setOnClickListener(null);
    uploadIdentityHoldView = null;
    nextStepTvView.setOnClickListener(null);
    nextStepTvView = null;
    checkIvView.setOnClickListener(null);
    checkIvView = null;
  }
}
