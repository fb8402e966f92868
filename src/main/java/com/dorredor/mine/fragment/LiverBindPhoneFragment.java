/*
 * Holds a form built from phone, message-code and county views, and reports a tap on next_ctv to
 * its host. onAttach picks up the host as an OnFragmentCallBackListener when it implements that
 * interface. onCreateView inflates the layout and binds eight views, and onDestroyView releases
 * them. Only next_ctv has click handling here.
 */
package com.dorredor.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorredor.R;
import com.dorredor.base.BaseFragment;
import com.dorredor.base.OnFragmentCallBackListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LiverBindPhoneFragment extends BaseFragment {


    @BindView(R.id.phone_binded_layout)
    TextView mPhoneBindedLayout;
    @BindView(R.id.select_county_layout)
    LinearLayout mSelectCountyLayout;
    @BindView(R.id.county_name_tv)
    TextView mCountyNameTv;
    @BindView(R.id.message_code_editview)
    EditText mMessageCodeEditview;
    @BindView(R.id.send_message_code_ctv)
    CheckedTextView mSendMessageCodeCtv;
    @BindView(R.id.next_ctv)
    CheckedTextView mNextCtv;
    @BindView(R.id.phone_unbind_layout)
    LinearLayout mPhoneUnbindLayout;
    @BindView(R.id.phone_number_editview)
    EditText mPhoneNumberEditview;
    Unbinder unbinder;
    /**
     * Set in onAttach only when the context implements the interface. Otherwise it stays null, and
     * a next tap is only tracked.
     */
    private OnFragmentCallBackListener mOnFragmentCallBackListener;

    public static LiverBindPhoneFragment newInstance() {
        return new LiverBindPhoneFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (context instanceof OnFragmentCallBackListener) {
                mOnFragmentCallBackListener = (OnFragmentCallBackListener) context;
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, and binding must follow so the fields refer to its
        // views.
        View rootView = super.onCreateView(R.layout.fragment_liver_bind_phone_layut, inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }


    @Override
    @OnClick({R.id.next_ctv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_ctv:
                if (mOnFragmentCallBackListener != null) {
                    // Reports to the host with this fragment, code 0 and no data; whatever happens
                    // next is up to the host.
                    mOnFragmentCallBackListener.onFragmentCallBack(this, 0, null);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Does nothing and skips super.initView, so the base set-up there is not run for this
     * fragment.
     */
    @Override
    protected void initView() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against onDestroyView running without a prior bind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
