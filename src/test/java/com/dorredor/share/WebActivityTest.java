/*
 * Drives WebActivity under Robolectric, whose WebView shadow records loaded URLs, clients and
 * history instead of rendering. The tests therefore play the engine's part: they call the
 * WebViewClient and WebChromeClient callbacks directly and fetch page titles from the backend over
 * HTTP. One test follows the launch flags, default title, user agent, progress bar, link handling,
 * Back through history and the text-zoom launch form. The other checks that the share action
 * appears only when asked for, and what each share row answers.
 */
package com.dorredor.share;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorredor.StartApp;
import com.dorredor.config.ApiConfig;
import com.dorredor.h5.WebActivity;
import com.meal.grab.views.loadingdialog.LoadingDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser: pages served by the backend replacement, title, progress, history, share sheet. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        StartApp.backend();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static WebActivity open(Intent intent) {
        // setup takes the activity through create, start and resume. The idle then runs work it
        // posted, so the WebView has loaded before the test reads it.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** What the WebView engine does with a page from the server: fetch it and report its <title>. */
    static String fetchTitle(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Matches a title on a single line; when none is found, the whole page is the
            // assertion message.
            Matcher m = Pattern.compile("<title>(.*)</title>").matcher(html);
            assertTrue(html, m.find());
            return m.group(1);
        }
    }

    static WebResourceRequest request(String url) {
        // Only the URL differs between calls: a main-frame GET made with a user gesture and no
        // headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    static String title(WebActivity activity) {
        return activity.getTitleTextView().getText().toString();
    }

    @Test
    public void pageFromBackendShowsItsTitleProgressAndBackWalksHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = ApiConfig.API_M_URL + ApiConfig.PRIVACY_SERVICE_URL;
        // As push / intent navigation call it: application context, empty title, no share.
        WebActivity.launch(app, "", url, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so launch
        // must set it here.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        WebActivity web = open(intent);
        WebView webView = web.findViewById(com.dorredor.R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // With an empty title passed in, the bar shows app_name until the page reports a title.
        assertEquals(web.getString(com.dorredor.R.string.app_name), title(web));
        // share set to false keeps the title action image INVISIBLE.
        assertEquals(View.INVISIBLE, web.getTitleActionImage().getVisibility());
        assertTrue(webView.getSettings().getUserAgentString().endsWith("/APP-Android-2.0.2"));

        WebViewClient client = shadowOf(webView).getWebViewClient();
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        View progress = web.findViewById(com.dorredor.R.id.progressLayout);
        // onPageStarted shows the progress layout and onPageFinished hides it again; progress 60
        // sits between these calls.
        client.onPageStarted(webView, url, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        chrome.onProgressChanged(webView, 60);
        chrome.onReceivedTitle(webView, fetchTitle(url));
        client.onPageFinished(webView, url);
        // Adds the history entry a real engine would record, so the first Back has a page to
        // return to.
        shadowOf(webView).pushEntryToHistory(url); // the engine's history entry for the finished page
        assertEquals(View.GONE, progress.getVisibility());
        // Because the launch title was empty, the page's own title replaces app_name.
        assertEquals("隐私协议", title(web));

        // A link on the page opens in place; Back goes back to the first page, then closes the screen.
        String next = ApiConfig.API_M_URL + ApiConfig.LOGIN_REGISTER_SERVICE_URL;
        // true means the activity handled the link itself by loading it in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, request(next)));
        assertEquals(next, shadowOf(webView).getLastLoadedUrl());
        // a phone link opens the dialer, not the page
        assertTrue(client.shouldOverrideUrlLoading(webView, request("tel:10086")));
        // The tel: link is handled without loading, so the last loaded URL is still the previous
        // page, and an ACTION_VIEW intent carries the number.
        assertEquals(next, shadowOf(webView).getLastLoadedUrl());
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        shadowOf(webView).pushEntryToHistory(next);
        web.findViewById(cn.app.justmi.R.id.titleBack).performClick();
        assertFalse(web.isFinishing());
        // With two history entries, the first Back calls goBack once and keeps the screen open.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        web.findViewById(cn.app.justmi.R.id.titleBack).performClick();
        // The second Back finishes the activity.
        assertTrue(web.isFinishing());

        // The text-zoom form, from an activity: given title kept over the page's, zoom applied.
        WebActivity.launch(web, "充值", ApiConfig.API_M_URL + ApiConfig.RED_CHARGE_SERVICE_URL, false, 150);
        WebActivity recharge = open(shadowOf(web).getNextStartedActivity());
        WebView rechargeView = recharge.findViewById(com.dorredor.R.id.webview);
        assertEquals(150, rechargeView.getSettings().getTextZoom());
        shadowOf(rechargeView).getWebChromeClient().onReceivedTitle(rechargeView,
                fetchTitle(ApiConfig.API_M_URL + ApiConfig.RED_CHARGE_SERVICE_URL));
        // A non-empty launch title stays in the bar even after the page reports its own title.
        assertEquals("充值", title(recharge));
    }

    @Test
    public void shareSheetOnlyWhenAskedAndEachTargetAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An intent carrying only htmlUrl has no share flag, so the action image stays hidden.
        WebActivity plain = open(new Intent(app, WebActivity.class).putExtra("htmlUrl", ApiConfig.API_M_URL + "/invite"));
        assertEquals(View.INVISIBLE, plain.getTitleActionImage().getVisibility());

        WebActivity.launch(plain, "邀请", ApiConfig.API_M_URL + "/invite", "http://thumb", "desc", true);
        WebActivity web = open(shadowOf(plain).getNextStartedActivity());
        assertEquals(View.VISIBLE, web.getTitleActionImage().getVisibility());
        web.getTitleActionImage().performClick();
        // The share sheet is a plain Dialog, read through ShadowDialog rather than the fragment
        // manager.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        // No WeChat client here: both WeChat rows stop at the install check.
        sheet.findViewById(cn.app.justmi.R.id.friends_layout).performClick();
        assertEquals("请先安装微信～", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        sheet.findViewById(cn.app.justmi.R.id.wx_layout).performClick();
        assertEquals("请先安装微信～", ShadowToast.getTextOfLatestToast());
        // These rows answer only with a fixed toast naming the target, with no install check.
        sheet.findViewById(com.dorredor.R.id.weibo_layout).performClick();
        assertEquals("click weibo", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(com.dorredor.R.id.qq_layout).performClick();
        assertEquals("click qq", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(com.dorredor.R.id.qq_zone_layout).performClick();
        assertEquals("click qq zone", ShadowToast.getTextOfLatestToast());

        // With a WeChat client present the share goes out: loading dialog, then the stand-in's error → share_fail.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        try {
            web.getTitleActionImage().performClick();
            sheet.findViewById(cn.app.justmi.R.id.wx_layout).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof LoadingDialog);
            assertTrue(loading.isShowing());
            // Idling delivers the share's answer, which closes the loading dialog and shows
            // share_fail.
            idle();
            assertFalse(loading.isShowing());
            assertEquals(app.getString(com.dorredor.R.string.share_fail), ShadowToast.getTextOfLatestToast());
        } finally {
            shadowOf(app.getPackageManager()).deletePackage("com.tencent.mm");
        }
    }
}
