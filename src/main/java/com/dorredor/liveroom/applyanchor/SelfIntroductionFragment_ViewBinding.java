/*
 * Connects a SelfIntroductionFragment to its layout. The constructor looks up the introduction
 * text box, the length counter, the category list and the next-step button by id and stores them
 * in the fragment's fields. Next-step clicks go through a debouncing listener to the fragment's
 * onClick. unbind may run only once: it clears those fields and detaches the listener, and a
 * second call throws.
 */
package com.dorredor.liveroom.applyanchor;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredor.R;

public class SelfIntroductionFragment_ViewBinding implements Unbinder {
  private SelfIntroductionFragment target;

  /**
   * The clickable view is also kept here, so unbind can still remove its listener after the
   * fragment's next_step_tv field has been nulled.
   */
  private View nextStepTvView;

  public SelfIntroductionFragment_ViewBinding(final SelfIntroductionFragment target, View source) {
    this.target = target;

    View view;
    target.edit_self_introdu = Utils.findRequiredViewAsType(source, R.id.edit_self_introdu, "field 'edit_self_introdu'", EditText.class);
    target.length_count_tv = Utils.findRequiredViewAsType(source, R.id.length_count_tv, "field 'length_count_tv'", TextView.class);
    target.category_listview = Utils.findRequiredViewAsType(source, R.id.category_listview, "field 'category_listview'", RecyclerView.class);
    // findRequiredView throws when the id is missing from the layout, and the description text
    // names the field and method in that error. castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.next_step_tv, "field 'next_step_tv' and method 'onClick'");
    target.next_step_tv = Utils.castView(view, R.id.next_step_tv, "field 'next_step_tv'", TextView.class);
    nextStepTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelfIntroductionFragment target = this.target;
    // The target is cleared before anything else, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_self_introdu = null;
    target.length_count_tv = null;
    target.category_listview = null;
    target.next_step_tv = null;

    nextStepTvView.setOnClickListener(null);
    nextStepTvView = null;
  }
}
