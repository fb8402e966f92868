/*
 * Shows a pop-up ad image with a close button, built from an AppAdModel that newInstance stores in
 * the fragment arguments and onViewCreated reads back. Any click dismisses the dialog. A click on
 * the image first goes through jumpAd, which picks the target screen from jumpType and passes
 * jumpUrl to it. Every click is then reported to the analytics auto-track helper.
 */
package com.dorredor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dorredor.entity.AppAdModel;
import com.dorredor.flutter.FlutterMatchDetailActivity;
import com.dorredor.h5.WebActivity;
import com.dorredor.liveroom.pull.view.PullLiveRoomActivity;
import com.meal.grab.utils.GlideUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Home pop-up ad. Tapping the image opens its target the way FlutterMainActivity opens a splash ad
 * (jumpType 1 room, 2 web page, 3 match); other types only close the dialog.
 */
public class HomeAdDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String KEY_AD_MODEL = "key_ad_model";

    private AppAdModel mAppAdModel;

    public static HomeAdDialogFragment newInstance(AppAdModel model) {
        Bundle bundle = new Bundle();
        // Keeping the model in the arguments rather than only in a field lets it come back when
        // the system recreates the fragment.
        bundle.putSerializable(KEY_AD_MODEL, model);
        HomeAdDialogFragment fragment = new HomeAdDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // The window is styled before the view is returned, because requestWindowFeature has to
        // run before the dialog's content is set; the transparent background lets the layout's own
        // shape show.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.scr_dialog_home_ad, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments or a null model, no picture is loaded and both views only dismiss the
        // dialog.
        if (getArguments() != null) {
            mAppAdModel = (AppAdModel) getArguments().getSerializable(KEY_AD_MODEL);
        }
        ImageView adIv = view.findViewById(R.id.scr_ad_iv);
        adIv.setOnClickListener(this);
        view.findViewById(R.id.scr_close_iv).setOnClickListener(this);
        if (mAppAdModel != null) {
            // The image address is handed to GlideUtils.loadPic as it stands, with no check for
            // null or empty.
            GlideUtils.loadPic(adIv, mAppAdModel.imgUrl);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scr_ad_iv) {
            jumpAd();
        }
        // The dialog closes whether or not a jump happened. The state-loss variant avoids an
        // exception when the click arrives after the host has saved its state.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void jumpAd() {
        Context context = getActivity();
        // A detached fragment, a missing model or an empty jumpUrl skips the jump without any
        // message; onClick still dismisses.
        if (context == null || mAppAdModel == null || TextUtils.isEmpty(mAppAdModel.jumpUrl)) return;
        if (TextUtils.equals(mAppAdModel.jumpType, "1")) {
            try {
                // For a room, jumpUrl must be a decimal room id: "1024" opens room 1024. A
                // non-numeric value is caught and only logged, so no room opens. The last argument
                // is a fixed source label.
                PullLiveRoomActivity.launch(context, Integer.parseInt(mAppAdModel.jumpUrl), "首页弹窗广告");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(mAppAdModel.jumpType, "2")) {
            // For a web page, jumpUrl is the address itself, and the app name is passed as the
            // first text argument.
            WebActivity.launch(context, getString(R.string.app_name), mAppAdModel.jumpUrl, false);
        } else if (TextUtils.equals(mAppAdModel.jumpType, "3")) {
            // For a match, jumpUrl is passed on unchanged.
            FlutterMatchDetailActivity.launch(context, mAppAdModel.jumpUrl);
        }
    }
}
