/*
 * Shows a bottom dialog that shares an invite to WeChat, WeChat Moments, Weibo, QQ or Qzone.
 * newInstance puts the invite code in the arguments, and onCreateView inflates the layout through
 * the base class and binds the views. initView hides the copy-link row, sets the title, reads the
 * code and loads a saved invite image. onClick sends a web link containing the code to WeChat and
 * QQ, and sends the loaded image to the other three targets, all through ShareManager. onStart
 * places the window at the bottom, and onDestroyView releases the bindings.
 */
package com.dorredor.share;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorredor.R;
import com.dorredor.base.BaseDialogFragment;
import com.dorredor.config.ApiConfig;
import com.dorredor.config.SharePreferenceSetting;
import com.meal.grab.utils.ImageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

public class ShareInviteDialogFragment extends BaseDialogFragment {

  @BindView(cn.app.justmi.R.id.friends_layout)
  LinearLayout mFriendsLayout;
  @BindView(cn.app.justmi.R.id.wx_layout)
  LinearLayout mWxLayout;
  @BindView(R.id.weibo_layout)
  LinearLayout mWeiboLayout;
  @BindView(R.id.qq_layout)
  LinearLayout mQqLayout;
  @BindView(R.id.qq_zone_layout)
  LinearLayout mQqZoneLayout;
  @BindView(R.id.copy_url_layout)
  LinearLayout mCopyUrlLayout;
  @BindView(R.id.title_tv)
  TextView mTitleTv;
  /**
   * Set in onCreateView and released in onDestroyView; the null check there covers a view that was
   * never bound.
   */
  Unbinder unbinder;
  private String inviteCode;
  /**
   * Stays null when no image path is saved, and ShareManager.shareImage then returns without
   * sharing.
   */
  private Bitmap shareBitmap;
  private static final String KEY_INVITECODE = "inviteCode";

  /**
   * The code is passed in the arguments Bundle, which Android keeps when it recreates the
   * fragment; a plain field would be lost.
   */
  public static ShareInviteDialogFragment newInstance(String inviteCode) {
    Bundle bundle = new Bundle();
    bundle.putString(KEY_INVITECODE, inviteCode);
    ShareInviteDialogFragment shareDialogFragment = new ShareInviteDialogFragment();
    shareDialogFragment.setArguments(bundle);
    return shareDialogFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(R.layout.dialog_fragment_share_layout, inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  protected void initView() {
    // This dialog offers no copy-link action, so that row of the shared layout is hidden.
    mCopyUrlLayout.setVisibility(View.GONE);
      mTitleTv.setText("*邀请好友越多 贡献值奖励越多");
    if (getArguments() != null) {
      // Without arguments inviteCode stays null, and Java string concatenation then puts the text
      // "null" at the end of the share URL.
      inviteCode = getArguments().getString(KEY_INVITECODE);
    }
    loadShareBitmap();
  }

  private void loadShareBitmap() {
    String imagePath = SharePreferenceSetting.getShareInviteImageFilePath();

    // With no saved path, shareBitmap stays null, so the Moments, Weibo and Qzone buttons do
    // nothing.
    if (TextUtils.isEmpty(imagePath)) {
      return;
    }
    // The bundled background is decoded only to read its width and height, which are passed to
    // ImageUtils.getBitmapFromFile together with the saved file.
    Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.share_invite_code_image_bg);
    int height = bitmap.getHeight();
    int width = bitmap.getWidth();
    shareBitmap = ImageUtils.getBitmapFromFile(new File(imagePath), width, height);
  }

  @OnClick({cn.app.justmi.R.id.friends_layout, cn.app.justmi.R.id.wx_layout, R.id.weibo_layout, R.id.qq_layout, R.id.qq_zone_layout})
  @Override
  public void onClick(View v) {
    // Both strings are built on every click, although only the WeChat and QQ branches use them.
    String shareUrl = ApiConfig.SHARE_INVITE_URL + inviteCode;
    String icon = ApiConfig.API_IMAGE_URL + "/share-img/view.png";
    // WeChat and QQ get a web card with a title, an icon and a description; Moments, Weibo and
    // Qzone get shareBitmap with a bundled thumbnail.
    switch (v.getId()) {
      case cn.app.justmi.R.id.wx_layout:
        ShareManager.getInstance().shareToWeiXin(getActivity(), shareUrl, "【重磅来袭】看直播赚现金，人越多钱越多，点击领分红", icon, "【立即参与分红】");
        break;
      case cn.app.justmi.R.id.friends_layout:
        ShareManager.getInstance().shareImage(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, shareBitmap, R.drawable.share_invite_code_thumb_image);
        break;
      case R.id.weibo_layout:
        ShareManager.getInstance().shareImage(getActivity(), SHARE_MEDIA.SINA, shareBitmap, R.drawable.share_invite_code_thumb_image);
        break;
      case R.id.qq_layout:
        ShareManager.getInstance().shareToQQ(getActivity(), shareUrl, "【重磅来袭】看直播赚现金，人越多钱越多，点击领分红", icon, "【立即参与分红】");
        break;
      case R.id.qq_zone_layout:
        ShareManager.getInstance().shareImage(getActivity(), SHARE_MEDIA.QZONE, shareBitmap, R.drawable.share_invite_code_thumb_image);
        break;
      default:
        break;
    }
    // The click is reported to the Sensors Data tracker after every branch, including the default
    // one.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        window.setWindowAnimations(R.style.AppThemeSlideAnimation);
        // Bottom gravity, full width and wrap-content height make the dialog sit as a sheet along
        // the lower edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //去掉半透明灰色背景
        layoutParams.dimAmount = 0f;
        window.setAttributes(layoutParams);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      // Clears the bound fields and the click listeners so that they do not outlive the view.
      unbinder.unbind();
    }
  }
}
