/*
 * Tests the poster screen end to end under Robolectric against the local backend. A fresh user
 * logs in by SMS code, and the screen then loads a QR code and writes a poster file. The rule
 * dialog is opened and closed, and the share rows are tried with and without the package
 * com.tencent.mm installed. Work on OkHttp or Glide threads only shows up after the main looper is
 * idled, so every wait alternates sleeping and idling. The poster path and installed packages are
 * shared with later tests, so the path is reset first and the package is removed in a finally
 * block.
 */
package com.dorredor.share;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dorredor.StartApp;
import com.dorredor.config.ApiConfig;
import com.dorredor.config.SharePreferenceSetting;
import com.dorredor.http.AccountManager;
import com.dorredor.stubserver.StubServer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meal.grab.views.loadingdialog.LoadingDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** EuroCupShareActivity: server poster, per-user QR code, saved poster, rule dialog, share targets. */
@RunWith(RobolectricTestRunner.class)
public class EuroCupShareTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once for the whole class, before any test method.
        StartApp.backend();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main loop until the condition holds (network answers arrive on OkHttp / Glide threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times with a 100 ms sleep, so a condition gets about ten seconds. A
        // condition already true skips the loop at once, and each round idles the main looper so
        // callbacks posted from background threads can run.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        // The condition is checked again after the loop, so a timeout fails the test instead of
        // returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /** Signs a new phone's user in through the app's SMS-code login (the code read from the server's SMS outbox). */
    public static void loginNewUser(String phone) throws Exception {
        // Asks the server to send a login code to the phone. The code is then read back from the
        // server's SMS outbox, so no real message is needed.
        HttpURLConnection c = (HttpURLConnection) new URL(ApiConfig.API_URL_RELEASE + "/user/smsCode").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"countryCode\":\"+86\",\"phone\":\"" + phone + "\",\"purpose\":\"LOGIN\"}").getBytes(StandardCharsets.UTF_8));
        // A failed code request stops here rather than showing up later as a login timeout.
        assertEquals(200, c.getResponseCode());
        AccountManager.getInstance().verificationLogin(RuntimeEnvironment.getApplication(), null, "+86", phone,
                StubServer.running().lastSmsCode(phone), "", null);
        // Checks the phone number as well as the logged-in flag, so a session left over from
        // another user does not end the wait early.
        await(() -> AccountManager.getInstance().isLogined() && phone.equals(AccountManager.getInstance().getUser().phone));
    }

    static String decodeQr(Bitmap bitmap) throws Exception {
        // Holds one ARGB int per pixel, width times height (a 300x300 bitmap gives 90000).
        // RGBLuminanceSource turns these into luminance, HybridBinarizer thresholds them, and
        // QRCodeReader returns the text or throws if no code is found.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void posterFromServerWithUsersQrCodeIsSavedAndShared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A phone number not used elsewhere creates a new user, so the id in the QR link belongs
        // to this run.
        loginNewUser("13711110001");
        // Clearing the saved path makes the wait below depend on this run's poster, not on a file
        // saved earlier.
        SharePreferenceSetting.setShareInviteImageFilePath("");
        ShareDialogsTest.Host host = Robolectric.buildActivity(ShareDialogsTest.Host.class).setup().get();
        EuroCupShareActivity.launch(host);
        // launch only records an intent on the host, so the poster activity is built from that
        // intent to receive the same extras.
        EuroCupShareActivity poster = Robolectric.buildActivity(EuroCupShareActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ImageView qr = poster.findViewById(com.dorredor.R.id.qr_image_iv);
        await(() -> qr.getDrawable() instanceof BitmapDrawable
                && !SharePreferenceSetting.getShareInviteImageFilePath().isEmpty());

        String uid = AccountManager.getInstance().getUser().id;
        // The QR text is the server base URL plus /m/invite, with an empty code parameter and the
        // user's id as utm_content.
        assertEquals(StubServer.running().baseUrl() + "/m/invite?code=&utm_content=" + uid,
                decodeQr(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        File saved = new File(SharePreferenceSetting.getShareInviteImageFilePath());
        // The poster must be saved under a share_poster_code name and be non-empty.
        assertTrue(saved.getName().startsWith("share_poster_code") && saved.length() > 0);

        poster.findViewById(com.dorredor.R.id.rule_tv).performClick();
        idle();
        // The rule dialog is looked up with its class's simple name as the fragment tag.
        DialogFragment rule = (DialogFragment) poster.getSupportFragmentManager()
                .findFragmentByTag(EuroCupShareRuleDialogFragment.class.getSimpleName());
        assertEquals("邀请好友一起看欧洲杯", ((TextView) rule.getView().findViewById(cn.app.justmi.R.id.rule_tv)).getText().toString());
        rule.getView().findViewById(com.dorredor.R.id.close_iv).performClick();
        idle();
        assertFalse(rule.isAdded());

        poster.findViewById(com.dorredor.R.id.wx_layout).performClick();
        // Without the package installed, the row stops at the install toast.
        assertEquals("请先安装微信～", ShadowToast.getTextOfLatestToast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        try {
            poster.findViewById(com.dorredor.R.id.friends_layout).performClick();
            // The loading dialog is shown synchronously inside the click, before any idle.
            assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Idling delivers the share's failed answer, which closes the loading dialog and shows
            // share_fail.
            idle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(app.getString(com.dorredor.R.string.share_fail), ShadowToast.getTextOfLatestToast());
        } finally {
            // The package is removed even when an assertion above fails.
            shadowOf(app.getPackageManager()).deletePackage("com.tencent.mm");
        }
    }
}
