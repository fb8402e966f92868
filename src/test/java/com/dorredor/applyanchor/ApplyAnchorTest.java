/*
 * Drives the apply-to-become-anchor flow under Robolectric against the backend that
 * StartApp.backend starts. The first test signs in a new user and opens the flow from home's
 * start-live event. It fills the first step and uploads three ID photos through the album picker,
 * then passes the phone and self-introduction steps. It checks that the local user, the server's
 * user and a second start-live attempt all show the under-review state. The second test checks the
 * first step's field checks in order, the picker answers that are ignored, a failed upload and the
 * agreement links. The helpers act on whichever step fragment fills R.id.content_layout, and each
 * tap is followed by idling the main looper.
 */
package com.dorredor.applyanchor;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredor.FlutterMainActivity;
import com.dorredor.R;
import com.dorredor.StartApp;
import com.dorredor.config.ApiConfig;
import com.dorredor.http.AccountManager;
import com.dorredor.liveroom.applyanchor.ApplyAnchorActivity;
import com.dorredor.liveroom.applyanchor.SelfIntroductionFragment;
import com.dorredor.liveroom.applyanchor.UploadUserInfoFragment;
import com.dorredor.mine.fragment.LiverBindPhoneFragment;
import com.dorredor.rxmsg.RxMsgBus;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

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
import java.util.Arrays;
import java.util.Collections;

import static com.dorredor.share.EuroCupShareTest.await;
import static com.dorredor.share.EuroCupShareTest.loginNewUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Apply to become an anchor: the three steps, the checks, the uploads, the review state. */
@RunWith(RobolectricTestRunner.class)
public class ApplyAnchorTest {

    /**
     * The ID number the form accepts. The first test first types a number that differs only in its
     * last character and expects the ID error toast.
     */
    static final String VALID_ID = "11010519491231002X";

    @BeforeClass
    public static void backend() throws Exception {
        StartApp.backend();
    }

    static void idle() {
        // Runs every task due on the main looper, so posted callbacks and dialog updates land
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then the main loop (ButterKnife's click debounce re-arms there). */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static File picture(String name) throws Exception {
        // Writes a real 32x20 PNG into the cache directory, so the upload has a readable file to
        // send.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(32, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps a photo slot, then "album" in the bottom dialog, and answers as PictureSelector's album screen does. */
    static void pickFromAlbum(View form, int slot, String... paths) {
        click(form, slot);
        Dialog choose = ShadowDialog.getLatestDialog();
        click(choose.getWindow().getDecorView(), R.id.photo_albums_tv);
        // Each path becomes one LocalMedia with only its real path set; with no paths the answer
        // is an empty list.
        LocalMedia[] picked = new LocalMedia[paths.length];
        for (int i = 0; i < paths.length; i++) {
            picked[i] = new LocalMedia();
            picked[i].setRealPath(paths[i]);
        }
        // This listener is the one the album tap registered, so pickFromAlbum only works after the
        // slot and album taps above.
        PictureSelectionConfig.listener.onResult(Arrays.asList(picked));
    }

    static Fragment step(ApplyAnchorActivity activity) {
        // The current step is whichever fragment fills content_layout, so callers query it again
        // after every navigation instead of keeping a reference.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }

    @Test
    public void newUserAppliesThroughTheStepsAndHomeThenShowsUnderReview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each test signs in with its own phone number.
        loginNewUser("13722220001");
        FlutterMainActivity home = Robolectric.buildActivity(FlutterMainActivity.class).setup().get();
        idle();
        // This is the event home posts for its start-live button. For a user who is not yet an
        // anchor it brings up a dialog, and the dialog's confirm starts ApplyAnchorActivity.
        RxMsgBus.getInstance().postEvent("click_start_live_btn_event", null); // home's start-live button
        idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.confirm);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ApplyAnchorActivity.class.getName(), started.getComponent().getClassName());
        // The started intent is only recorded, so the test builds the activity from it.
        ApplyAnchorActivity apply = Robolectric.buildActivity(ApplyAnchorActivity.class, started).setup().get();

        View form = step(apply).getView();
        type(form, R.id.edit_truth_name, "王小明");
        type(form, R.id.edit_identity_num, "110105194912310021");
        click(form, R.id.next_step_tv);
        // The rejected ID stops the form at the ID check before any later field is looked at.
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_identity_num, VALID_ID);
        type(form, R.id.edit_bank_num, "6222020200112233445");
        type(form, R.id.edit_qqwx_account, "wx_wang");
        int[] slots = {R.id.upload_identity_a, R.id.upload_identity_b, R.id.upload_identity_hold};
        for (int slot : slots) {
            ImageView image = form.findViewById(slot);
            // The placeholder drawable is kept so the wait below can tell when the uploaded image
            // has replaced it.
            Object placeholder = image.getDrawable();
            pickFromAlbum(form, slot, picture("id" + slot + ".png").getAbsolutePath());
            // Waits for both the success toast and a changed drawable, since either alone could
            // come first.
            await(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()) && image.getDrawable() != placeholder);
            // Clears the toast so the next slot's wait cannot pass on this slot's success message.
            ShadowToast.reset();
        }
        click(form, R.id.check_iv);
        click(form, R.id.next_step_tv);

        // The first step's submit moves on to the phone step, whose next button leads to the
        // self-introduction step.
        assertTrue(step(apply) instanceof LiverBindPhoneFragment);
        click(step(apply).getView(), R.id.next_ctv);
        assertTrue(step(apply) instanceof SelfIntroductionFragment);
        View intro = step(apply).getView();
        RecyclerView categories = intro.findViewById(R.id.category_listview);
        // Waits until the categories are loaded and laid out, so child 0 exists to be tapped.
        await(() -> categories.getAdapter().getItemCount() > 0 && categories.getChildCount() > 0);
        type(intro, R.id.edit_self_introdu, "足球解说，每晚直播");
        categories.getChildAt(0).performClick();
        idle();
        click(intro, R.id.next_step_tv);
        // The success text becomes visible once the application is sent; after that, the user's
        // anchor value is 2 both locally and on the server.
        await(() -> apply.findViewById(R.id.apply_suc_result_tv).getVisibility() == View.VISIBLE);
        assertEquals(2, AccountManager.getInstance().getUser().anchor);
        assertTrue(serverUser().contains("\"anchor\":2"));

        RxMsgBus.getInstance().postEvent("click_start_live_btn_event", null);
        idle();
        // For an under-review user, the same start-live event now only shows the auditing toast
        // instead of the apply dialog.
        assertEquals(app.getString(R.string.anchor_auditing_txt), ShadowToast.getTextOfLatestToast());
    }

    /** The signed-in user as the server now has it. */
    static String serverUser() throws Exception {
        // Asks the backend for /user/info with the signed-in token and returns the raw JSON body,
        // so the test can look for the anchor field in the text.
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiConfig.API_URL_RELEASE + "/user/info").openConnection();
        connection.setRequestProperty("token", AccountManager.getInstance().getToken());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void formChecksInOrderAndPhotoRules() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        loginNewUser("13722220002");
        ApplyAnchorActivity apply = Robolectric.buildActivity(ApplyAnchorActivity.class).setup().get();
        idle();
        View form = step(apply).getView();
        // Each row lists the name, ID, bank card, QQ or WeChat account and the expected toast.
        // Each row fills one more field than the one before, so the toasts show the order of the
        // checks. The last row fills every field but uploads no photos.
        String[][] checks = {
                {"", "", "", "", "请输入真实姓名"},
                {"李雷", "", "", "", "请输入正确的身份证号"},
                {"李雷", VALID_ID, "", "", "请输入银行卡号"},
                {"李雷", VALID_ID, "6222020200112233445", "", "请输入QQ或者微信账号"},
                {"李雷", VALID_ID, "6222020200112233445", "12345", "还有证件图片没有提交"},
        };
        for (String[] check : checks) {
            type(form, R.id.edit_truth_name, check[0]);
            type(form, R.id.edit_identity_num, check[1]);
            type(form, R.id.edit_bank_num, check[2]);
            type(form, R.id.edit_qqwx_account, check[3]);
            click(form, R.id.next_step_tv);
            assertEquals(check[4], ShadowToast.getTextOfLatestToast());
        }

        // The picker's answer counts only as exactly one item with a real path.
        ShadowToast.reset();
        String ok = picture("ok.png").getAbsolutePath();
        // Two items and then zero items are both ignored: no upload starts, so no toast appears.
        pickFromAlbum(form, R.id.upload_identity_a, ok, ok);
        pickFromAlbum(form, R.id.upload_identity_a);
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // A file that cannot be read is not sent: the upload fails and the slot keeps its placeholder.
        Object placeholder = ((ImageView) form.findViewById(R.id.upload_identity_b)).getDrawable();
        // This file is never written, so reading it fails.
        pickFromAlbum(form, R.id.upload_identity_b, new File(app.getCacheDir(), "gone.png").getAbsolutePath());
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.apply_anchor_img_upload_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(placeholder == ((ImageView) form.findViewById(R.id.upload_identity_b)).getDrawable());
        // After the failed upload the slot still counts as empty, and the form stays on the first
        // step.
        click(form, R.id.next_step_tv);
        assertEquals("还有证件图片没有提交", ShadowToast.getTextOfLatestToast());
        assertTrue(step(apply) instanceof UploadUserInfoFragment);

        // The agreement links open the server's pages in the in-app browser.
        android.text.Spanned agreement = (android.text.Spanned) ((android.widget.TextView) form.findViewById(R.id.check_tv)).getText();
        android.text.style.ClickableSpan[] links = agreement.getSpans(0, agreement.length(), android.text.style.ClickableSpan.class);
        // The expected pages, in the order the spans appear in check_tv. Each tap must start the
        // in-app browser with that page in htmlUrl, and the backend must answer it with 200.
        String[] pages = {"/page-ms/management", "/page-ms/zmprivacy", "/page-ms/settled"};
        assertEquals(pages.length, links.length);
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(form);
            Intent web = shadowOf(apply).getNextStartedActivity();
            assertEquals(ApiConfig.API_M_URL + pages[i], web.getStringExtra("htmlUrl"));
            assertEquals(HttpURLConnection.HTTP_OK, ((HttpURLConnection) new URL(web.getStringExtra("htmlUrl")).openConnection()).getResponseCode());
        }
    }
}
