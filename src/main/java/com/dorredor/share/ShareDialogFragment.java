/*
 * Bottom dialog that shares a live-room link to WeChat, WeChat Moments, QQ, QQ Zone or Weibo, or
 * copies it to the clipboard. The room id, title and description come from the arguments. onClick
 * builds the link and fallback texts, checks that the target app is installed, then shares through
 * ShareManager. Sharing your own room uses ShareManager's direct methods. Other rooms go through
 * the Umeng callback path, which shows a loading dialog; umShareListener later hides it and
 * reports the share to the server on start. Room details read from LiveRoomManager in initView
 * feed the Sensors events on opening and on each share choice.
 */
package com.dorredor.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorredor.R;
import com.dorredor.base.BaseActivity;
import com.dorredor.base.BaseApplication;
import com.dorredor.base.BaseDialogFragment;
import com.dorredor.base.OnFragmentCallBackListener;
import com.dorredor.config.ApiConfig;
import com.dorredor.config.SensorsClickConfig;
import com.dorredor.http.AccountManager;
import com.dorredor.liveroom.LiveRoomManager;
import com.dorredor.liveroom.pull.model.LiveRoomInfo;
import com.meal.grab.api.model.ResEntity;
import com.meal.grab.utils.SystemUtils;
import com.meal.grab.utils.ToastUtils;
import com.meal.grab.views.loadingdialog.LoadingDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class ShareDialogFragment extends BaseDialogFragment {

    @BindView(cn.app.justmi.R.id.wx_layout)
    LinearLayout mWxLayout;
    @BindView(cn.app.justmi.R.id.friends_layout)
    LinearLayout mFriendsLayout;
    @BindView(R.id.qq_layout)
    LinearLayout mQqLayout;
    @BindView(R.id.qq_zone_layout)
    LinearLayout mQqZoneLayout;
    @BindView(R.id.weibo_layout)
    LinearLayout mWeiboLayout;
    Unbinder unbinder;
    private static final String KEY_ROOM_ID = "roomId";
    private static final String KEY_TITLE = "title";
    private static final String KEY_DESC = "desc";

    /**
     * 0 means no room; onClick then builds a link ending in a bare slash.
     */
    private int mRoomId = 0;
    private String mTitle, mDesc;
    private LoadingDialog mLoadingDialog;

    public static ShareDialogFragment newInstance(int roomId, String title, String desc) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ROOM_ID, roomId);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_DESC, desc);
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
        shareDialogFragment.setArguments(bundle);
        return shareDialogFragment;
    }

    /**
     * Read from LiveRoomManager once in initView; onClick reuses this value, so the share-method
     * event describes the room that was current when the dialog opened.
     */
    private LiveRoomInfo roomInfo;
    /**
     * Set only when the host activity implements the interface; otherwise the failed cast leaves
     * it null.
     */
    OnFragmentCallBackListener onFragmentCallBackListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            onFragmentCallBackListener = (OnFragmentCallBackListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(R.layout.dialog_fragment_share_layout, inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Weak hold on the host activity, used as the context for every share call; it is cleared in
     * onDestroyView, after which get() returns null.
     */
    Reference<BaseActivity> reference;

    @Override
    protected void initView() {

        // The cast requires the host activity to be a BaseActivity.
        reference = new WeakReference<BaseActivity>((BaseActivity) getActivity());
        if (getArguments() != null) {
            mRoomId = getArguments().getInt(KEY_ROOM_ID);
            mTitle = getArguments().getString(KEY_TITLE);
            mDesc = getArguments().getString(KEY_DESC);
        }
        //如果roomInfo不为空，则在神策中打点分享事件
        roomInfo = LiveRoomManager.getInstance().mRoomInfo;
        if (null != roomInfo) {
            SensorsClickConfig.sensorsShareClick(String.valueOf(roomInfo.getId()), roomInfo.getName(), String.valueOf(roomInfo.getAnchorId()), roomInfo.getNickname(), roomInfo.getTypeName());
        }
    }


    //友盟分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //分享开始回调
            dismissLoading();
            //上传分享状态
            upLoadShareData();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            //分享结果回调
            dismissLoading();
            // Uses the application context, which stays valid after the dialog is gone.
            ToastUtils.showToast(BaseApplication.getApplication(), R.string.share_success);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Errors and cancels only hide the loading dialog; no message is shown.
            dismissLoading();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            dismissLoading();
        }
    };

    @OnClick({cn.app.justmi.R.id.wx_layout, cn.app.justmi.R.id.friends_layout, R.id.qq_layout, R.id.qq_zone_layout, R.id.weibo_layout,
            R.id.copy_url_layout})
    @Override
    public void onClick(View v) {
        // Example: room 123 gives API_M_URL + "/123", while room 0 or a negative id gives
        // API_M_URL + "/".
        String shareUrl = ApiConfig.API_M_URL + "/" + (mRoomId > 0 ? mRoomId : "");
        // An empty or null title or description falls back to the app name, and the description
        // fallback gets a fixed suffix appended.
        String title = TextUtils.isEmpty(mTitle) ? getContextString(R.string.app_name).toString() : mTitle;
        String imageUrl = ApiConfig.API_IMAGE_URL + "/share-img/favicon.ico";
        String desc = TextUtils.isEmpty(mDesc) ? getContextString(R.string.app_name)
                + "-全民参与的体育直播" : mDesc;
        //自己直播间分享
        boolean isMyRoomShare = TextUtils.equals(String.valueOf(mRoomId), AccountManager.getInstance().getUid());
        //神策analysisShareMethod 分享方式
        String analysisShareMethod = "";
        // The own-room test compares the room id as text with the uid, so room 1001 matches uid
        // "1001". Each app case first checks that the target app is installed; if it is not, it
        // records the click and returns with no share and no share-method event. Own-room shares
        // call ShareManager without umShareListener, so they show no loading dialog and never
        // reach upLoadShareData.
        switch (v.getId()) {
            //朋友圈
            case cn.app.justmi.R.id.friends_layout:
                //未安装微信
                if (!ShareManager.isInstallApp(reference.get(), SHARE_MEDIA.WEIXIN)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (isMyRoomShare) {
                    //调用原生分享
                    ShareManager.getInstance().shareToWeiXinPYQ(reference.get(), shareUrl, title, imageUrl, desc);
                } else {
                    // The loading dialog stays up until umShareListener hides it on start, result,
                    // error or cancel.
                    showLoading();
                    ShareManager.getInstance().shareWebCallBack(reference.get(), SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, title, imageUrl, desc, umShareListener);
                }
                analysisShareMethod = "朋友圈分享";
                break;
            //复制链接
            case R.id.copy_url_layout:
                // Copying needs no installed app and never shows the loading dialog.
                SystemUtils.copyToClipboard(getContext(), "", shareUrl);
                ToastUtils.showToast(getContext(), "复制成功");
                analysisShareMethod = "网址链接分享";
                break;
            //QQ好友
            case R.id.qq_layout:
                if (!ShareManager.isInstallApp(reference.get(), SHARE_MEDIA.QQ)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (isMyRoomShare) {
                    //调用原生分享
                    ShareManager.getInstance().shareToQQ(reference.get(), shareUrl, title, imageUrl, desc);
                } else {
                    showLoading();
                    ShareManager.getInstance().shareWebCallBack(reference.get(), SHARE_MEDIA.QQ, shareUrl, title, imageUrl, desc, umShareListener);
                }
                analysisShareMethod = "QQ好友分享";
                break;
            //QQ空间
            case R.id.qq_zone_layout:
                // QQ Zone uses the same QQ install check as QQ friends.
                if (!ShareManager.isInstallApp(reference.get(), SHARE_MEDIA.QQ)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (isMyRoomShare) {
                    //调用原生分享
                    ShareManager.getInstance().shareToQZone(reference.get(), shareUrl, title, imageUrl, desc);
                } else {
                    showLoading();
                    ShareManager.getInstance().shareWebCallBack(reference.get(), SHARE_MEDIA.QZONE, shareUrl, title, imageUrl, desc, umShareListener);
                }
                analysisShareMethod = "QQ空间分享";
                break;
            //微博
            case R.id.weibo_layout:
                if (!ShareManager.isInstallApp(reference.get(), SHARE_MEDIA.SINA)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (isMyRoomShare) {
                    //调用原生分享
                    ShareManager.getInstance().shareToSina(reference.get(), shareUrl, title, imageUrl, desc);
                } else {
                    showLoading();
                    ShareManager.getInstance().shareWebCallBack(reference.get(), SHARE_MEDIA.SINA, shareUrl, title, imageUrl, desc, umShareListener);
                }
                analysisShareMethod = "微博分享";
                break;
            //微信
            case cn.app.justmi.R.id.wx_layout:
                //未安装微信
                if (!ShareManager.isInstallApp(reference.get(), SHARE_MEDIA.WEIXIN)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (isMyRoomShare) {
                    //调用原生分享
                    ShareManager.getInstance().shareToWeiXin(reference.get(), shareUrl, title, imageUrl, desc);
                } else {
                    showLoading();
                    ShareManager.getInstance().shareWebCallBack(reference.get(), SHARE_MEDIA.WEIXIN, shareUrl, title, imageUrl, desc, umShareListener);
                }
                analysisShareMethod = "微信分享";
                break;
        }
        //点击分享时，在神策打点
        if (null != roomInfo) {
            // Reached only when a share was started or the link was copied; the early returns
            // above skip this event.
            SensorsClickConfig.sensorsSelectedShareMethod(String.valueOf(roomInfo.getId()), String.valueOf(roomInfo.getAnchorId()), roomInfo.getNickname(), roomInfo.getName(), roomInfo.getTypeName(), analysisShareMethod);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Any dismissal of the dialog, such as back or an outside touch, removes the fragment
            // through dismissAllowingStateLoss, which does not throw once the activity state has
            // been saved.
            dialog.setOnDismissListener(dismissed -> dismissAllowingStateLoss());
            Window window = dialog.getWindow();
            if (window != null) {
                // These settings are applied in onStart, once the dialog window exists. dimAmount 0
                // leaves the screen behind undimmed.
                window.setWindowAnimations(R.style.AppThemeSlideAnimation);
                window.setGravity(Gravity.BOTTOM);
                final WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.dimAmount = 0.0f;
                window.setAttributes(attributes);
                // Full width and content height, anchored at the bottom.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private void showLoading() {
        // Created lazily on the first share and reused for later ones.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.getLoadingDialog(getActivity(), getString(R.string.loading), false, false);
        }
        // Shows only while the activity is alive and the dialog is not already up, so repeated
        // taps produce one dialog.
        if (null != getActivity() && !getActivity().isDestroyed() && !getActivity().isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoading() {
        // Does nothing if the dialog was never created or is already hidden, so every listener
        // callback may call it.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void upLoadShareData() {
        // The request runs on an IO thread and delivers on the main thread. Both consumers are
        // empty, so the outcome is ignored, and the error consumer keeps a failure from reaching
        // RxJava's global error handler.
        sendObservableResEntity(getGrabMealService().upLoadShareData(String.valueOf(mRoomId))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResEntity>() {
            @Override
            public void accept(ResEntity resEntity) throws Throwable {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Clears the weak reference before the view goes; unbinder is null-checked because it is
        // set only in onCreateView.
        reference.clear();
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }
}
