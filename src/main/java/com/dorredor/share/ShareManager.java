/*
 * Wraps the Umeng share SDK in one process-wide instance that the dialogs call to share links or
 * images to social apps. Every share first checks that the target client is installed, and if it
 * is not, it shows a hint and stops. shareWeb and both shareImage overloads show a shared loading
 * dialog and report through the built-in listener, which shows a toast and calls dismiss.
 * shareWebCallBack instead reports to the caller's listener and shows no dialog. Each share
 * replaces mShareAction.
 */
package com.dorredor.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dorredor.R;
import com.dorredor.base.BaseApplication;
import com.dorredor.config.ApiConfig;
import com.meal.grab.utils.ToastUtils;
import com.meal.grab.views.loadingdialog.LoadingDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareManager {
  /**
   * Created lazily by getInstance and then shared by every caller.
   */
  private static ShareManager instance;
  /**
   * One dialog shared by all share calls; it is rebuilt when the calling activity changes and set
   * back to null by dismiss.
   */
  private LoadingDialog mLoadingDialog;
  private ShareAction mShareAction;
  private UMShareListener otherUMShareListener;
  /**
   * Used by shareWeb and both shareImage overloads; every outcome except onStart ends in dismiss,
   * and success and error also show a toast through the application context, which does not depend
   * on the activity.
   */
  private UMShareListener umShareListener = new UMShareListener() {
    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
      ToastUtils.showToast(BaseApplication.getApplication(), R.string.share_success);
      dismiss();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
      dismiss();
      ToastUtils.showToast(BaseApplication.getApplication(), R.string.share_fail);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
      dismiss();
    }
  };

  private ShareManager() {
  }

  /**
   * The unlocked check skips the lock once the instance exists, and the check inside the lock
   * stops two threads racing on first use from each creating one.
   */
  public static ShareManager getInstance() {
    if (instance == null) {
      synchronized (ShareManager.class) {
        if (instance == null) {
          instance = new ShareManager();
        }
      }
    }
    return instance;
  }

  /**
   * Asks Umeng whether the client for shareMedia is installed and returns that answer; when it is
   * missing, a hint is shown for WeChat or Moments, QQ or Qzone, and Weibo, and no hint for other
   * platforms.
   */
  public static boolean isInstallApp(Activity context, SHARE_MEDIA shareMedia) {
    boolean isInstallApp = UMShareAPI.get(context).isInstall(context, shareMedia);
    if (!isInstallApp) {
      if (shareMedia == SHARE_MEDIA.WEIXIN || shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
        ToastUtils.showToast(context, "请先安装微信～");
      } else if (shareMedia == SHARE_MEDIA.QQ || shareMedia == SHARE_MEDIA.QZONE) {
        ToastUtils.showToast(context, "请先安装QQ～");
      } else if (shareMedia == SHARE_MEDIA.SINA) {
        ToastUtils.showToast(context, "请先安装新浪微博～");
      }
    }
    return isInstallApp;
  }

  /**
   * Returns before any UI if the client is missing. The loading dialog is built for the activity
   * passed in and reused for it until dismiss() clears it; another activity gets its own.
   */
  private void shareWeb(Activity mActivity, SHARE_MEDIA shareMedia, String url, String title, String thumbUrl, String content) {
    if (!isInstallApp(mActivity, shareMedia)) {
      return;
    }
    UMWeb web = new UMWeb(url);
    web.setTitle(title);
    // An empty thumbUrl leaves the card without a thumbnail here, whereas shareWebCallBack falls
    // back to a favicon.
    if (!TextUtils.isEmpty(thumbUrl)) {
      UMImage image = new UMImage(mActivity, thumbUrl);
      web.setThumb(image);
    }
    web.setDescription(content);
    // The dialog is reused only while its owner is this activity; otherwise a new one is built for
    // the current activity.
    if (mLoadingDialog == null || mLoadingDialog.getOwnerActivity() != mActivity) {
      mLoadingDialog = LoadingDialog.getLoadingDialog(mActivity, mActivity.getResources().getString(R.string.loading), true, true);
    }
    // Showing a dialog on a finishing or destroyed activity would fail, so it is shown only while
    // the activity is alive and the dialog is not already up.
    if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing() && !mLoadingDialog.isShowing()) {
      mLoadingDialog.show();
    }
    // The result arrives later through umShareListener, which dismisses the dialog shown above.
    mShareAction = new ShareAction(mActivity);
    mShareAction.setPlatform(shareMedia)//传入平台
      .withMedia(web)
      .setCallback(umShareListener)//回调监听器
      .share();
  }

  /**
   * 分享链接，使用传入的回调
   *
   * @param mActivity
   * @param shareMedia
   * @param url
   * @param title
   * @param thumbUrl
   * @param content
   * @param umShareListener
   */
  public void shareWebCallBack(Activity mActivity, SHARE_MEDIA shareMedia, String url, String title, String thumbUrl, String content, UMShareListener umShareListener) {
    if (!isInstallApp(mActivity, shareMedia)) {
      return;
    }
    UMWeb web = new UMWeb(url);
    web.setTitle(title);
    // After this fallback thumbUrl is never empty, so the next check always attaches a thumbnail.
    if (TextUtils.isEmpty(thumbUrl)) {
      thumbUrl = ApiConfig.API_IMAGE_URL + "/share-img/favicon.ico";
    }
    if (!TextUtils.isEmpty(thumbUrl)) {
      UMImage image = new UMImage(mActivity, thumbUrl);
      web.setThumb(image);
    }
    web.setDescription(content);
    // The umShareListener parameter shadows the field, so the built-in toasts and dismiss are
    // skipped; no loading dialog was shown here.
    mShareAction = new ShareAction(mActivity);
    mShareAction.setPlatform(shareMedia)//传入平台
      .withMedia(web)
      .setCallback(umShareListener)//回调监听器
      .share();
  }


  public void shareImage(Activity mActivity, SHARE_MEDIA shareMedia, Bitmap bitmap, int resId) {
    // A null bitmap, as when no invite image was saved, returns without a toast or a dialog.
    if (mActivity == null || bitmap == null) {
      return;
    }
    if (!isInstallApp(mActivity, shareMedia)) {
      return;
    }
    UMImage image = new UMImage(mActivity, bitmap);
    // resId names a drawable that becomes the thumbnail, while the full image is compressed as
    // PNG.
    UMImage thumb = new UMImage(mActivity, resId);
    image.compressFormat = Bitmap.CompressFormat.PNG;
    image.setThumb(thumb);
    if (mLoadingDialog == null || mLoadingDialog.getOwnerActivity() != mActivity) {
      // Unlike shareWeb, both flags passed to getLoadingDialog are false here.
      mLoadingDialog = LoadingDialog.getLoadingDialog(mActivity, mActivity.getResources().getString(R.string.loading), false, false);
    }
    if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing() && !mLoadingDialog.isShowing()) {
      mLoadingDialog.show();
    }
    mShareAction = new ShareAction(mActivity);
    mShareAction.setPlatform(shareMedia)//传入平台
      .withText(mActivity.getString(R.string.app_name))
      .withMedia(image)
      .setCallback(umShareListener)//回调监听器
      .share();
  }

  /**
   * Works like the four-argument overload but sets no thumbnail and no PNG format.
   */
  public void shareImage(Activity mActivity, SHARE_MEDIA shareMedia, Bitmap bitmap) {
    if (mActivity == null || bitmap == null) {
      return;
    }
    if (!isInstallApp(mActivity, shareMedia)) {
      return;
    }
    UMImage image = new UMImage(mActivity, bitmap);
    if (mLoadingDialog == null || mLoadingDialog.getOwnerActivity() != mActivity) {
      mLoadingDialog = LoadingDialog.getLoadingDialog(mActivity, mActivity.getResources().getString(R.string.loading), false, false);
    }
    if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing() && !mLoadingDialog.isShowing()) {
      mLoadingDialog.show();
    }
    mShareAction = new ShareAction(mActivity);
    mShareAction.setPlatform(shareMedia)//传入平台
      .withText(mActivity.getString(R.string.app_name))
      .withMedia(image)
      .setCallback(umShareListener)//回调监听器
      .share();
  }

  /**
   * 微信 分享链接
   *
   * @param mActivity
   * @param url
   * @param title
   * @param thumb
   * @param content
   */
  public void shareToWeiXin(Activity mActivity, String url, String title, String thumb, String content) {
    shareWeb(mActivity, SHARE_MEDIA.WEIXIN, url, title, thumb, content);
  }

  /**
   * 朋友圈 分享链接
   *
   * @param mActivity
   * @param url
   * @param title
   * @param thumb
   * @param content
   */
  public void shareToWeiXinPYQ(Activity mActivity, String url, String title, String thumb, String content) {
    shareWeb(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, url, title, thumb, content);
  }

  /**
   * QQ 分享链接
   *
   * @param mActivity
   * @param url
   * @param title
   * @param thumbUrl
   * @param content
   */
  public void shareToQQ(Activity mActivity, String url, String title, String thumbUrl, String content) {
    shareWeb(mActivity, SHARE_MEDIA.QQ, url, title, thumbUrl, content);
  }

  /**
   * QQ空间
   *
   * @param mActivity
   * @param url
   * @param title
   * @param thumbUrl
   * @param content
   */
  public void shareToQZone(Activity mActivity, String url, String title, String thumbUrl, String content) {
    shareWeb(mActivity, SHARE_MEDIA.QZONE, url, title, thumbUrl, content);
  }

  /**
   * 新浪微博
   *
   * @param mActivity
   * @param url
   * @param title
   * @param thumbUrl
   * @param content
   */
  public void shareToSina(Activity mActivity, String url, String title, String thumbUrl, String content) {
    shareWeb(mActivity, SHARE_MEDIA.SINA, url, title, thumbUrl, content);
  }


  /**
   * The dialog is set to null only when it was showing; a hidden dialog is kept for reuse by the
   * next share from the same activity.
   */
  public void dismiss() {
    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
      mLoadingDialog.dismiss();
      mLoadingDialog = null;
    }
  }
}
