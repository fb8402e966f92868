/*
 * Fills the fragment's view fields by id from the given root view and makes the next button
 * forward clicks to the fragment's onClick. unbind nulls every bound field and removes that
 * listener. unbind may run only once per binding.
 */
package com.dorredor.mine.fragment;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredor.R;

public class LiverBindPhoneFragment_ViewBinding implements Unbinder {
  private LiverBindPhoneFragment target;

  /**
   * Kept so that unbind can detach the click listener after the target's fields are cleared.
   */
  private View nextCtvView;

  public LiverBindPhoneFragment_ViewBinding(final LiverBindPhoneFragment target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, makes the lookup throw, with the quoted field
    // description in the message.
    target.mPhoneBindedLayout = Utils.findRequiredViewAsType(source, R.id.phone_binded_layout, "field 'mPhoneBindedLayout'", TextView.class);
    target.mSelectCountyLayout = Utils.findRequiredViewAsType(source, R.id.select_county_layout, "field 'mSelectCountyLayout'", LinearLayout.class);
    target.mCountyNameTv = Utils.findRequiredViewAsType(source, R.id.county_name_tv, "field 'mCountyNameTv'", TextView.class);
    target.mMessageCodeEditview = Utils.findRequiredViewAsType(source, R.id.message_code_editview, "field 'mMessageCodeEditview'", EditText.class);
    target.mSendMessageCodeCtv = Utils.findRequiredViewAsType(source, R.id.send_message_code_ctv, "field 'mSendMessageCodeCtv'", CheckedTextView.class);
    // The next button is looked up first and cast afterwards, because the same view is both stored
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.next_ctv, "field 'mNextCtv' and method 'onClick'");
    target.mNextCtv = Utils.castView(view, R.id.next_ctv, "field 'mNextCtv'", CheckedTextView.class);
    nextCtvView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPhoneUnbindLayout = Utils.findRequiredViewAsType(source, R.id.phone_unbind_layout, "field 'mPhoneUnbindLayout'", LinearLayout.class);
    target.mPhoneNumberEditview = Utils.findRequiredViewAsType(source, R.id.phone_number_editview, "field 'mPhoneNumberEditview'", EditText.class);
  }

  @Override
  public void unbind() {
    LiverBindPhoneFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any repeat call fail at the check above.
    this.target = null;

    target.mPhoneBindedLayout = null;
    target.mSelectCountyLayout = null;
    target.mCountyNameTv = null;
    target.mMessageCodeEditview = null;
    target.mSendMessageCodeCtv = null;
    target.mNextCtv = null;
    target.mPhoneUnbindLayout = null;
    target.mPhoneNumberEditview = null;

    // Removing the listener drops the last reference from the button back to the fragment.
    nextCtvView.setOnClickListener(null);
    nextCtvView = null;
  }
}
