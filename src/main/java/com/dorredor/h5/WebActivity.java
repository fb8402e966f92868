/*
 * Shows a web page in a WebView with a title bar and an optional share sheet. Callers start it
 * through a launch overload, which packs title, URL, share flag and optional zoom or share data
 * into Intent extras. initView reads those extras back, configures and loads the WebView, and
 * installs clients that route navigation through loadUrl, drive the progress bar and fill in a
 * missing title. The share sheet reads the same url, title, image and description fields that
 * initView set. onDestroy tears the WebView down before the base class finishes.
 */
package com.dorredor.h5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.URLUtil;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.app.justmi.R;

import com.dorredor.base.BaseActivity;
import com.dorredor.share.ShareManager;
import com.google.android.material.appbar.AppBarLayout;
import com.meal.grab.utils.LogUtils;
import com.meal.grab.utils.ToastUtils;
import com.meal.grab.views.BottomDialog;
import com.meal.grab.views.ProgressLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class WebActivity extends BaseActivity {

    private static final String HTMLURL_KEY = "htmlUrl";
    private static final String THUMB_IMAGE_URL_KEY = "thumbImgUrl";
    private static final String DESC_KEY = "desc";
    private static final String TITLE_KEY = "title";
    private static final String ISSHOWSHARE_KEY = "isShowShare";
    /**
     * Extra key for the text zoom percentage, read into textZoom; the key name stays as it is on
     * both sides.
     */
    private static final String TEXT_ROOM = "textRoom";
    @BindView(R.id.titleBack)
    ImageView titleBack;
    @BindView(com.dorredor.R.id.titleContent)
    TextView titleContent;
    @BindView(com.dorredor.R.id.titleView)
    AppBarLayout titleView;
    @BindView(com.dorredor.R.id.webview)
    WebView webview;
    @BindView(com.dorredor.R.id.progressLayout)
    ProgressLayout progressLayout;
    /**
     * Controls whether the title bar's share icon is visible; it is read once from the Intent.
     */
    private boolean isShowShare = false;
    private String title;
    private String htmlUrl;
    private String thumbImgUrl;
    private String desc;
    /**
     * Zero means no zoom was requested; only values above zero reach setTextZoom.
     */
    private int textZoom;
    private WebSettings mWebSettings;

    /**
     * A null context is ignored. Omitting textZoom gives 0, so no zoom is applied, and the share
     * image and description stay null.
     */
    public static void launch(Context context, String title, String htmlUrl, boolean isShowShare) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(HTMLURL_KEY, htmlUrl);
        intent.putExtra(ISSHOWSHARE_KEY, isShowShare);
        // Starting an activity from a non-Activity context such as the application context needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as the first overload, but it also carries a text zoom. A value of 0 or less leaves the
     * WebView's default zoom in place.
     */
    public static void launch(Context context, String title, String htmlUrl, boolean isShowShare, int textZoom) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(HTMLURL_KEY, htmlUrl);
        intent.putExtra(ISSHOWSHARE_KEY, isShowShare);
        intent.putExtra(TEXT_ROOM, textZoom);
        context.startActivity(intent);
    }

    /**
     * Carries the share image URL and description used by the share sheet; textZoom is absent, so
     * it reads back as 0.
     */
    public static void launch(Context context, String title, String htmlUrl, String thumbImgUrl, String desc, boolean isShowShare) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(HTMLURL_KEY, htmlUrl);
        intent.putExtra(THUMB_IMAGE_URL_KEY, thumbImgUrl);
        intent.putExtra(DESC_KEY, desc);
        intent.putExtra(ISSHOWSHARE_KEY, isShowShare);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dorredor.R.layout.activity_web);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // Without an Intent none of the extras exist, so the page is never configured or loaded.
        if (getIntent() == null) {
            return;
        }
        SensorsDataAPI.sharedInstance().showUpWebView(webview, true);

        isShowShare = getIntent().getBooleanExtra(ISSHOWSHARE_KEY, false);
        title = getIntent().getStringExtra(TITLE_KEY);
        htmlUrl = getIntent().getStringExtra(HTMLURL_KEY);
        thumbImgUrl = getIntent().getStringExtra(THUMB_IMAGE_URL_KEY);
        desc = getIntent().getStringExtra(DESC_KEY);
        textZoom = getIntent().getIntExtra(TEXT_ROOM, 0);
        // WebChromeClient reports progress from 0 to 100, so this maximum lets newProgress be
        // passed through unchanged.
        progressLayout.setMaxProgress(100);
        getTitleActionImage().setVisibility(isShowShare ? View.VISIBLE : View.INVISIBLE);
        setTitleActionImage(com.dorredor.R.drawable.web_share_icon);
        // An empty or missing title falls back to the app name. onReceivedTitle may still replace
        // it with the page's own title.
        setTitle(TextUtils.isEmpty(title) ? getContextString(com.dorredor.R.string.app_name) : title);
        if (getTitleTextView() != null) {
            getTitleTextView().setTextColor(getContextColor(com.dorredor.R.color.col_auxiliary_01));
        }
        // Clears cached content and back history before the first load, so the page is fetched
        // fresh and Back starts from it.
        webview.clearCache(true);
        webview.clearHistory();
        mWebSettings = webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setAppCacheEnabled(true);
        // Example: launching with textZoom 150 enlarges page text to 150 percent, while the
        // default 0 skips this call.
        if (textZoom > 0) {
            mWebSettings.setTextZoom(textZoom);
        }
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        String userAgent = mWebSettings.getUserAgentString();
        // Appends an app marker to the WebView's default user agent, so the server can recognise
        // requests made from inside the app.
        mWebSettings.setUserAgentString(userAgent + "/APP-Android-2.0.2");
        webview.loadUrl(htmlUrl);
        // Reports the same URL to the analytics helper, so the load is tracked alongside the
        // WebView's own request.
        SensorsDataAutoTrackHelper.loadUrl2(webview, htmlUrl);
        webview.setWebViewClient(mWebViewClient);
        webview.setWebChromeClient(mWebChromeClient);
        LogUtils.e("html -----  " + htmlUrl);
    }

    private BottomDialog bottomDlg;

    /**
     * The dialog is built once and reused. Its five share entries are registered as clickable on
     * first creation only, while the listener is set again on each show.
     */
    private void showShareDialog() {
        if (bottomDlg == null) {
            bottomDlg = new BottomDialog(getContext(), com.dorredor.R.layout.dialog_fragment_share_layout);
            bottomDlg.getView(R.id.friends_layout, true);
            bottomDlg.getView(R.id.wx_layout, true);
            bottomDlg.getView(com.dorredor.R.id.weibo_layout, true);
            bottomDlg.getView(com.dorredor.R.id.qq_layout, true);
            bottomDlg.getView(com.dorredor.R.id.qq_zone_layout, true);
        }
        bottomDlg.setOnClickListener(onClickListener);
        bottomDlg.show();
    }

    @Override
    @OnClick(R.id.titleBack)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBack: {
                // Back steps through the page's own history first and closes the screen only when
                // there is nothing left to go back to.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
                break;
            }
            case R.id.titleAction: {
                showShareDialog();
                break;
            }
            default:
                super.onClick(v);
                break;
        }
        // Every click, whichever branch ran, is also passed to analytics tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only the two entries passed to ShareManager share anything, using the current htmlUrl,
     * title, thumbImgUrl and desc. The other three only show a toast, and unknown ids fall through
     * to tracking.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.friends_layout:
                    ShareManager.getInstance().shareToWeiXinPYQ(getActivity(), htmlUrl, title, thumbImgUrl, desc);
                    break;
                case R.id.wx_layout:
                    ShareManager.getInstance().shareToWeiXin(getActivity(), htmlUrl, title, thumbImgUrl, desc);
                    break;
                case com.dorredor.R.id.weibo_layout:
                    ToastUtils.showToast(getContext(), "click weibo");
                    break;
                case com.dorredor.R.id.qq_layout:
                    ToastUtils.showToast(getContext(), "click qq");
                    break;
                case com.dorredor.R.id.qq_zone_layout:
                    ToastUtils.showToast(getContext(), "click qq zone");
                    break;

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        }
    };

    /**
     * Routes in-page navigation and toggles the progress bar around each page load.
     */
    WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String url = request.getUrl().toString();
                // Phone, mail and app links open in the app that handles them, not in the page.
                if (!URLUtil.isNetworkUrl(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                    } catch (ActivityNotFoundException ignored) {
                        // no app on the device handles this link
                    }
                    // Consumed even when no app could open the link, so the WebView never tries to
                    // render it.
                    return true;
                }
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);

            } else {
                String url = request.toString();
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
            }
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The progress bar is shown at the start of each load and hidden again when it
            // finishes.
            if (progressLayout != null) {
                progressLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败的页面一律不加载
            handler.cancel();
        }
    };

    WebChromeClient mWebChromeClient = new WebChromeClient() {

        // Passes the load progress straight to the bar, whose maximum was set to 100 in initView.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressLayout != null) {
                progressLayout.setCurrentProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String webTitle) {
            super.onReceivedTitle(view, webTitle);
            // Only fills in a title when the launcher gave none. Example: launched with a null
            // title, a page titled "Menu" sets the header to "Menu", and the share sheet then uses
            // that title too.
            if (TextUtils.isEmpty(title)) {
                title = webTitle;
                setTitle(TextUtils.isEmpty(title) ? getContextString(com.dorredor.R.string.app_name) : title);
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Turning off JavaScript and swapping in an empty HTML document stop the old page before
        // teardown. The view is removed from its parent before destroy, and the field is nulled so
        // this runs only once.
        if (webview != null) {
            mWebSettings.setJavaScriptEnabled(false);
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webview, null, "", "text/html", "utf-8", null);
            webview.clearHistory();
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }

}
