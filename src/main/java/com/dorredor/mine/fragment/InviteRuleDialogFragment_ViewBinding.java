/*
 * Attaches a debouncing click listener to i_know_tv that calls InviteRuleDialogFragment.onClick,
 * and removes it on unbind; no fields of the fragment are bound.
 */
package com.dorredor.mine.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredor.R;

public class InviteRuleDialogFragment_ViewBinding implements Unbinder {
  private InviteRuleDialogFragment target;

  private View iKnowTvView;

  public InviteRuleDialogFragment_ViewBinding(InviteRuleDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.i_know_tv, "method 'onClick'");
    iKnowTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Without this check, a second call would dereference the nulled iKnowTvView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    iKnowTvView.setOnClickListener(null);
    iKnowTvView = null;
  }
}
