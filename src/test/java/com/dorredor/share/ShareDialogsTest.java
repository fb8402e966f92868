/*
 * Checks the share sheets under Robolectric. A missing client stops at an install toast. An
 * installed client brings up a loading dialog that the share's answer closes. Copy-link fills the
 * clipboard, and a room share is counted on the server. Host is the minimal BaseActivity that the
 * sheets here and in the sibling tests are shown on. The client is faked by adding its package to
 * Robolectric's package manager, and the @After hook removes it so each test begins without it.
 * One test logs in as another account, which changes AccountManager's user for the rest of that
 * test.
 */
package com.dorredor.share;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dorredor.StartApp;
import com.dorredor.base.BaseActivity;
import com.dorredor.config.ApiConfig;
import com.dorredor.config.SharePreferenceSetting;
import com.meal.grab.views.loadingdialog.LoadingDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share sheets on the Umeng stand-in: install checks, loading dialogs, copy link, share count. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogsTest {

    /** A screen of the app that opens a share sheet (the dialogs need a BaseActivity host). */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // An empty FrameLayout is enough content, since each sheet brings its own views.
            setContentView(new FrameLayout(this));
        }
    }

    @BeforeClass
    public static void backend() throws Exception {
        StartApp.backend();
    }

    @After
    public void uninstall() {
        // Runs after every test, pass or fail, so the next test starts with the package absent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.tencent.mm");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void installWeChat() {
        // A PackageInfo carrying only the package name is what the install checks in these tests
        // need to pass.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static View open(DialogFragment dialog) {
        // Each call builds a new host, so sheets opened one after another do not share an activity
        // or fragment manager.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        dialog.show(host.getSupportFragmentManager(), "share");
        // The show transaction runs on the main looper; without this idle getView would return
        // null.
        idle();
        return dialog.getView();
    }

    /** A tap, then the main loop runs (ButterKnife's click debounce re-arms there; the stand-in answers there). */
    static void click(View sheet, int id) {
        sheet.findViewById(id).performClick();
        idle();
    }

    /** The last loading dialog shown, which must be closed again by the share's answer. */
    static void assertLoadingShownThenClosed() {
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        // Either the shadow's dismissed flag or a dialog no longer showing counts as closed.
        assertTrue(shadowOf(loading).hasBeenDismissed() || !loading.isShowing());
        // The dialog must also have been shown at some point, so a dialog that was only created
        // fails.
        assertTrue(ShadowDialog.getShownDialogs().contains(loading));
    }

    static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item in the primary clip.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The room's share count as the server keeps it (this call itself counts one share). */
    static int shareCount(long roomId) throws Exception {
        // The POST to /room/share is itself a share, so every call raises the stored count by one
        // and returns it.
        HttpURLConnection c = (HttpURLConnection) new URL(ApiConfig.API_URL_RELEASE + "/room/share?roomId=" + roomId).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            // Takes the first shareCount number in the JSON body; a missing field fails the
            // assertion.
            Matcher m = Pattern.compile("\"shareCount\":(\\d+)").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(m.find());
            return Integer.parseInt(m.group(1));
        }
    }

    @Test
    public void roomShareCopiesLinkChecksClientAndCountsTheShareOnTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        View sheet = open(ShareDialogFragment.newInstance(10002, "我正在阿杰的直播间", ""));
        click(sheet, com.dorredor.R.id.copy_url_layout);
        // The copied link is API_M_URL, a slash and the room id, here ending in /10002.
        assertEquals(ApiConfig.API_M_URL + "/10002", clipboard());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        click(sheet, com.dorredor.R.id.qq_layout);
        assertEquals("请先安装QQ～", ShadowToast.getTextOfLatestToast());
        // The install check fails before any loading dialog is created.
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog);

        installWeChat();
        int before = shareCount(10002);
        // Clearing toasts makes the null check below refer only to this tap.
        ShadowToast.reset();
        click(sheet, cn.app.justmi.R.id.wx_layout);
        assertLoadingShownThenClosed(); // the stand-in answered onStart (upload the share) then onError, to the sheet's listener
        assertNull("the caller's listener answers, not ShareManager's share_fail", ShadowToast.getTextOfLatestToast());
        // A fixed wait of 20 rounds of 100 ms, idling each round, because there is no flag to poll
        // for the upload.
        for (int i = 0; i < 20; i++) { // the upload runs on an OkHttp thread
            Thread.sleep(100);
            idle();
        }
        // Worked count: if the read above returned 7, the app's upload makes it 8 and this read
        // makes it 9, which is before + 2.
        assertEquals("the app's upload and this read", before + 2, shareCount(10002));

        // The anchor sharing their own room goes through ShareManager's own listener: its share_fail toast.
        com.dorredor.http.AccountManager.getInstance().accountLogin(app, null, "xiaowang", "wang123", null);
        // Waits until the logged-in uid is 10001, which matches the room opened next.
        EuroCupShareTest.await(() -> "10001".equals(com.dorredor.http.AccountManager.getInstance().getUid()));
        View own = open(ShareDialogFragment.newInstance(10001, null, null));
        click(own, cn.app.justmi.R.id.wx_layout);
        assertEquals(app.getString(com.dorredor.R.string.share_fail), ShadowToast.getTextOfLatestToast());

        // its loading dialog cancelled with back before the answer: a share from another screen shows its own
        own.findViewById(cn.app.justmi.R.id.wx_layout).performClick();
        Dialog cancelled = ShadowDialog.getLatestDialog();
        cancelled.cancel();
        idle();
        // A new sheet on a new host must show a new loading dialog, not the cancelled one.
        click(open(ShareDialogFragment.newInstance(10001, null, null)), cn.app.justmi.R.id.wx_layout);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertNotSame(cancelled, ShadowDialog.getLatestDialog());
    }

    @Test
    public void inviteSheetSharesTheSavedInviteImageOrNothingWithoutOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty path is how the sheet sees that no invite image is saved.
        SharePreferenceSetting.setShareInviteImageFilePath("");
        View sheet = open(ShareInviteDialogFragment.newInstance("20001"));
        // The invite sheet hides its copy-link row.
        assertEquals(View.GONE, sheet.findViewById(com.dorredor.R.id.copy_url_layout).getVisibility());
        assertEquals("*邀请好友越多 贡献值奖励越多", ((TextView) sheet.findViewById(com.dorredor.R.id.title_tv)).getText().toString());
        installWeChat();
        // Even with the client installed, a tap with no saved image gives no toast.
        click(sheet, cn.app.justmi.R.id.friends_layout); // no saved image: nothing at all
        assertNull(ShadowToast.getTextOfLatestToast());
        click(sheet, com.dorredor.R.id.qq_layout);
        assertEquals("请先安装QQ～", ShadowToast.getTextOfLatestToast());

        File image = new File(app.getCacheDir(), "invite.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a real 40x60 PNG so the saved path points at a decodable image.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SharePreferenceSetting.setShareInviteImageFilePath(image.getAbsolutePath());
        // A new sheet is opened after the path is set, and only then is its row tapped.
        sheet = open(ShareInviteDialogFragment.newInstance("20001"));
        ShadowToast.reset();
        click(sheet, cn.app.justmi.R.id.friends_layout);
        assertLoadingShownThenClosed();
        assertEquals(app.getString(com.dorredor.R.string.share_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkSheetDefaultsAndTargets() throws Exception {
        String url = ApiConfig.API_M_URL + "/invite-rules";
        View sheet = open(ShareSportsDialogFragment.newInstance(null, null, url));
        click(sheet, com.dorredor.R.id.copy_url_layout);
        assertEquals(url, clipboard());
        click(sheet, com.dorredor.R.id.weibo_layout);
        assertEquals("请先安装新浪微博～", ShadowToast.getTextOfLatestToast());
        installWeChat();
        ShadowToast.reset();
        click(sheet, cn.app.justmi.R.id.friends_layout);
        assertLoadingShownThenClosed();
        // Unlike the invite sheet, this sheet's failed share leaves no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
