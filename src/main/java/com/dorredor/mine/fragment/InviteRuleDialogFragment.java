/*
 * Shows the invite-rules dialog from its layout, binds its click through ButterKnife and releases
 * that binding when the view is destroyed.
 */
package com.dorredor.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorredor.R;
import com.dorredor.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Invite rules; "I know" closes it.
 */
public class InviteRuleDialogFragment extends BaseDialogFragment {

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(R.layout.scr_dialog_invite_rule, inflater, container, savedInstanceState);
        // The binding routes clicks on the confirm view to onClick and is kept so onDestroyView
        // can release it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.i_know_tv})
    @Override
    public void onClick(View v) {
        // dismissAllowingStateLoss closes the dialog even after its state has been saved.
        if (v.getId() == R.id.i_know_tv) {
            dismissAllowingStateLoss();
        }
        // Reports every click to the analytics SDK, whether or not it closed the dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is still null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
