/*
 * Shows a share sheet anchored to the bottom of the screen. It sends a web link, title and
 * description to a chosen share target through ShareManager, or copies the link to the clipboard.
 * newInstance packs the three strings into the arguments bundle, and initView reads them back into
 * fields. onClick fills in defaults for an empty title or description, then dispatches on the
 * clicked view's id. Each share first checks that the target app is installed, then shows a
 * loading dialog that umShareListener dismisses on its start, result, error or cancel callback.
 */
package com.dorredor.share;

import android.app.Activity;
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
import com.dorredor.base.BaseApplication;
import com.dorredor.base.BaseDialogFragment;
import com.dorredor.base.OnFragmentCallBackListener;
import com.dorredor.config.ApiConfig;
import com.meal.grab.utils.SystemUtils;
import com.meal.grab.utils.ToastUtils;
import com.meal.grab.views.loadingdialog.LoadingDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;

public class ShareSportsDialogFragment extends BaseDialogFragment {
	Unbinder unbinder;
	private static final String KEY_URL = "url";
	private static final String KEY_TITLE = "title";
	private static final String KEY_DESC = "desc";
	/**
	 * Stays null when the host context does not implement OnFragmentCallBackListener, because the
	 * failed cast is caught in onAttach.
	 */
	OnFragmentCallBackListener onFragmentCallBackListener;
	private String mUrl;
	private String mTitle;
	private String mDesc;
	/**
	 * Created lazily by showLoading and reused across clicks, so the fragment holds at most one
	 * loading dialog.
	 */
	private LoadingDialog mLoadingDialog;
	@BindView(R.id.qq_layout)
	LinearLayout mQqLayout;
	@BindView(R.id.weibo_layout)
	LinearLayout mWeiboLayout;
	@BindView(R.id.qq_zone_layout)
	LinearLayout mQqZoneLayout;
	@BindView(cn.app.justmi.R.id.friends_layout)
	LinearLayout mFriendsLayout;
	@BindView(cn.app.justmi.R.id.wx_layout)
	LinearLayout mWxLayout;

	/**
	 * The strings go into the arguments bundle rather than a constructor because Android restores
	 * arguments when it recreates a fragment. Null values are stored as given.
	 */
	public static ShareSportsDialogFragment newInstance(String title, String desc, String url) {
		Bundle b = new Bundle();
		b.putString(KEY_URL, url);
		b.putString(KEY_TITLE, title);
		b.putString(KEY_DESC, desc);
		ShareSportsDialogFragment shareDialogFragment = new ShareSportsDialogFragment();
		shareDialogFragment.setArguments(b);
		return shareDialogFragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// A host that does not implement the interface only logs the ClassCastException, so
			// attaching never fails on it.
			onFragmentCallBackListener = (OnFragmentCallBackListener) context;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base class inflates the layout. ButterKnife then binds fields and click handlers on
		// that view, and the Unbinder is kept so onDestroyView can release them.
		View view = super.onCreateView(R.layout.dialog_fragment_share_layout, inflater, container, savedInstanceState);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void initView() {
		// Without arguments all three fields stay null. Title and description later fall back to
		// defaults in onClick, but the URL stays null.
		if (getArguments() != null) {
			mUrl = getArguments().getString(KEY_URL);
			mTitle = getArguments().getString(KEY_TITLE);
			mDesc = getArguments().getString(KEY_DESC);
		}
	}

	@Override
	@OnClick({R.id.qq_layout, cn.app.justmi.R.id.wx_layout, R.id.weibo_layout, R.id.qq_zone_layout, cn.app.justmi.R.id.friends_layout, R.id.copy_url_layout})
	public void onClick(View view) {
		String shareUrl = mUrl;
		// TextUtils.isEmpty treats null and "" alike, so a title of either kind becomes the app
		// name string.
		String title = TextUtils.isEmpty(mTitle) ? getContextString(R.string.app_name).toString() : mTitle;
		// The thumbnail is always the same icon path under the ApiConfig image base, whatever is
		// being shared.
		String shareThumImgUrl = ApiConfig.API_IMAGE_URL + "/share-img/favicon.ico";
		String shareDesc = TextUtils.isEmpty(mDesc) ? getContextString(R.string.app_name) + "-全民参与的体育直播" : mDesc;
		// Each branch calls activityRef.get() when it runs, and that returns null once the
		// activity has been collected.
		WeakReference<Activity> activityRef = new WeakReference<>(getActivity());
		switch (view.getId()) {
			case R.id.qq_layout:
				// When the app is not installed the branch exits before showLoading, so no loading
				// dialog is left open.
				if (!ShareManager.isInstallApp(activityRef.get(), SHARE_MEDIA.QQ)) {
					break;
				}
				showLoading();
				ShareManager.getInstance().shareWebCallBack(activityRef.get(), SHARE_MEDIA.QQ, shareUrl, title, shareThumImgUrl, shareDesc, umShareListener);
				break;
			case cn.app.justmi.R.id.wx_layout:
				if (!ShareManager.isInstallApp(activityRef.get(), SHARE_MEDIA.WEIXIN)) {
					break;
				}
				showLoading();
				ShareManager.getInstance().shareWebCallBack(activityRef.get(), SHARE_MEDIA.WEIXIN, shareUrl, title, shareThumImgUrl, shareDesc, umShareListener);
				break;
			case R.id.weibo_layout:
				if (!ShareManager.isInstallApp(activityRef.get(), SHARE_MEDIA.SINA)) {
					break;
				}
				showLoading();
				ShareManager.getInstance().shareWebCallBack(activityRef.get(), SHARE_MEDIA.SINA, shareUrl, title, shareThumImgUrl, shareDesc, umShareListener);
				break;
			case R.id.qq_zone_layout:
				// The QZONE share is gated on the SHARE_MEDIA.QQ install check. Likewise,
				// WEIXIN_CIRCLE below is gated on WEIXIN.
				if (!ShareManager.isInstallApp(activityRef.get(), SHARE_MEDIA.QQ)) {
					break;
				}
				showLoading();
				ShareManager.getInstance().shareWebCallBack(activityRef.get(), SHARE_MEDIA.QZONE, shareUrl, title, shareThumImgUrl, shareDesc, umShareListener);
				break;
			case cn.app.justmi.R.id.friends_layout:
				if (!ShareManager.isInstallApp(activityRef.get(), SHARE_MEDIA.WEIXIN)) {
					break;
				}
				showLoading();
				ShareManager.getInstance().shareWebCallBack(activityRef.get(), SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, title, shareThumImgUrl, shareDesc, umShareListener);
				break;
			case R.id.copy_url_layout:
				// Copying needs no installed app and shows no loading dialog. The clip label
				// passed is empty.
				SystemUtils.copyToClipboard(getContext(), "", shareUrl);
				ToastUtils.showToast(getContext(), "复制成功");
				break;
			default:
				break;
		}
		// Runs for every click, including clicks that left the switch early because the app was
		// missing.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Window settings are applied in onStart because the dialog and its window exist by then.
		Dialog dialog = getDialog();
		if (dialog != null) {
			Window window = dialog.getWindow();
			if (window != null) {
				window.setWindowAnimations(R.style.AppThemeSlideAnimation);
				window.setGravity(Gravity.BOTTOM);
				WindowManager.LayoutParams layoutParams = window.getAttributes();
				// A dim amount of 0 leaves the content behind the sheet undimmed. Bottom gravity
				// plus MATCH_PARENT width and WRAP_CONTENT height give a full-width sheet at the
				// screen's bottom edge.
				layoutParams.dimAmount = 0.0f;
				window.setAttributes(layoutParams);
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}

	}

	private void showLoading() {
		// The dialog may be built even while the activity is finishing. The guard below then skips
		// show(), and the isShowing check prevents a second show on repeated taps.
		if (mLoadingDialog == null) {
			mLoadingDialog = LoadingDialog.getLoadingDialog(getActivity(), getString(R.string.loading), false, false);
		}
		if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing() || mLoadingDialog.isShowing()) {
			return;
		}
		mLoadingDialog.show();

	}

	private void dismissLoading() {
		// Safe to call before any share started, since a null or hidden dialog is left alone.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * Each of the four callbacks dismisses the loading dialog, so it closes once the share UI
	 * starts and stays closed whatever the outcome. Only onResult shows a toast, and it uses the
	 * application context, which does not depend on the fragment still being attached.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
			dismissLoading();
		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {
			dismissLoading();
			ToastUtils.showToast(BaseApplication.getApplication(), R.string.share_success);
			upLoadShareData();
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			dismissLoading();
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			dismissLoading();
		}
	};

	private void upLoadShareData() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// unbinder is null if onCreateView never ran. unbind clears the bound fields and removes
		// the click listeners.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

}
