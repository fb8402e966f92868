/*
 * Drives the login screens under Robolectric the way a user would: it sets text, clicks views and
 * runs the main looper, then checks toasts, the intents each screen started, the logged-in account
 * and the saved history account. The public static helpers are reused by the rank and search
 * tests, so they share one main looper, the StubServer that StartApp.backend brings up, and the
 * reset each test runs first. Server answers arrive on other threads, so checks that depend on
 * them poll with await instead of idling the looper once.
 */
package com.dorredor.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorredor.FlutterMainActivity;
import com.dorredor.R;
import com.dorredor.StartApp;
import com.dorredor.base.ActivityManager;
import com.dorredor.config.ApiConfig;
import com.dorredor.config.SharePreferenceSetting;
import com.dorredor.h5.WebActivity;
import com.dorredor.http.AccountManager;
import com.dorredor.mine.activity.LoginActivity;
import com.dorredor.mine.activity.LoginByAccountActivity;
import com.dorredor.mine.activity.LoginByVerCodeActivity;
import com.dorredor.stubserver.StubServer;
import com.meal.grab.utils.ClickUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login screens: LoginActivity, LoginByVerCodeActivity (SMS code), LoginByAccountActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * One unseeded generator shared by freshPhone, so each run draws different numbers.
     */
    private static final Random RANDOM = new Random();

    /**
     * Runs once before any test of the class, so all of its tests share the backend it sets up.
     */
    @BeforeClass
    public static void backend() throws Exception {
        StartApp.backend();
    }

    @Before
    public void resetClickGuards() throws Exception {
        resetClickGuardsOfEarlierTests();
    }

    /**
     * Process-wide state outlives a test here (one sandbox per JVM): ButterKnife's debounce flag is turned on again
     * by a runnable on the main looper, which is dropped when a test ends before it runs, leaving every ButterKnife
     * click dead; ClickUtil keeps the last click time, while the clock restarts with each test.
     */
    public static void resetClickGuardsOfEarlierTests() throws Exception {
        ActivityManager.getInstance().clear(); // activities of earlier tests are never destroyed

        // The static flag is written through reflection with a null target; if the field can't be
        // found, getDeclaredField throws NoSuchFieldException and every test fails in setup.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Zero lies at or before any reading of the restarted clock, so a click time kept from an
        // earlier test can't make this test's first click look too close to the last one.
        Field last = ClickUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** A user's tap: the click, then the main looper runs what it posted. */
    public static void click(Activity activity, int id) {
        // performClick runs the listener at once; idling afterwards runs what it posted, including
        // ButterKnife's re-enable runnable, so a second click in the same test is not swallowed.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A phone number no other test uses. */
    public static String freshPhone() {
        // Zero-padding to eight digits keeps the number at eleven digits: a draw of 42 gives
        // "13900000042", and the draw range 0 to 99,999,999 covers every suffix.
        return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    /** Runs the main looper until the condition holds (network answers arrive on OkHttp threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Checks before each 50 ms sleep, so a condition that already holds returns at once; at
        // most 100 rounds bound the wait to about five seconds of sleeping.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so a condition that became true during the last idle
        // still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static <T extends Activity> T started(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started intent can be
        // checked only once and a later call sees the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The target is built from the captured intent so its extras reach onCreate, and setup
        // takes it through create, start and resume so its views can be clicked.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    public static String toast() {
        // Idling first lets toasts shown by posted runnables count as the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks the server for a code, types it and logs in; returns the code screen. */
    public static LoginByVerCodeActivity loginWithCode(LoginByVerCodeActivity ver, String phone) throws Exception {
        ((TextView) ver.findViewById(R.id.edit_phone)).setText(phone);
        // The screen must already have the agreement accepted (callers pass isAgreeChecked true),
        // or the send and login clicks only toast.
        click(ver, R.id.txt_send_code);
        // The code is read from the stub rather than typed by hand, and only once the stub has
        // recorded one for this phone.
        await(() -> StubServer.running().lastSmsCode(phone) != null);
        ((TextView) ver.findViewById(R.id.edit_verification)).setText(StubServer.running().lastSmsCode(phone));
        click(ver, R.id.login_tv);
        // A finishing screen is the sign that the login answer arrived and succeeded.
        await(ver::isFinishing);
        return ver;
    }

    @Test
    public void newUserLogsInWithServerCodeAndHomeHearsTrue() throws Exception {
        FlutterMainActivity home = Robolectric.buildActivity(FlutterMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DartExecutor dart = FlutterEngineCache.getInstance().get("home").getDartExecutor();
        // Listening starts before the login is opened so the event the home receives on success is
        // recorded.
        DartExecutor.EventRecorder events = dart.listen("app/event/channel", null);
        dart.invokeMethod("app/method/channel", "pushLoginMethod", null);
        shadowOf(Looper.getMainLooper()).idle();
        LoginActivity login = started(home, LoginActivity.class);

        // The agreement is accepted here; the code screen opened next shows it as accepted, which
        // the checked login button below confirms.
        click(login, R.id.txt_agree);
        click(login, R.id.verifi_login_tv);
        LoginByVerCodeActivity ver = started(login, LoginByVerCodeActivity.class);
        String phone = freshPhone();
        ((TextView) ver.findViewById(R.id.edit_phone)).setText(phone);
        click(ver, R.id.txt_send_code);
        await(() -> StubServer.running().lastSmsCode(phone) != null);
        // After a code is sent the button counts down, its text ending in the resend wording, and
        // it is not clickable meanwhile.
        await(() -> ((TextView) ver.findViewById(R.id.txt_send_code)).getText().toString()
                .endsWith(ver.getString(R.string.safety_ensure_resend_sms)));
        assertFalse(ver.findViewById(R.id.txt_send_code).isClickable());

        ((TextView) ver.findViewById(R.id.edit_verification)).setText(StubServer.running().lastSmsCode(phone));
        assertTrue(((android.widget.Checkable) ver.findViewById(R.id.login_tv)).isChecked());
        click(ver, R.id.login_tv);
        await(ver::isFinishing);

        // One code login closes both the code screen and the login screen that opened it, logs the
        // account in under the typed phone and saves that phone as the history account.
        assertTrue(login.isFinishing());
        assertTrue(AccountManager.getInstance().isLogined());
        assertEquals(phone, AccountManager.getInstance().getUser().phone);
        assertEquals(phone, SharePreferenceSetting.getHistoryAccount());
        // The home is told of the login by a true value on the event channel, which may come later
        // than the screens close, hence the wait.
        await(() -> events.getEvents().contains(true));
    }

    @Test
    public void codeScreenRefusesBadInputWithItsMessages() throws Exception {
        // Opened with the agreement not accepted, so every action below is first refused with the
        // read-agreement message.
        LoginByVerCodeActivity ver = Robolectric.buildActivity(LoginByVerCodeActivity.class,
                new Intent().putExtra("isAgreeChecked", false)).setup().get();
        TextView phone = ver.findViewById(R.id.edit_phone);
        TextView code = ver.findViewById(R.id.edit_verification);
        String agree = ver.getString(R.string.warn_read_agree) + ver.getString(R.string.login_agreement);

        phone.setText(freshPhone());
        code.setText("123456");
        // The login button's checked state follows the agreement, not the fields: a valid phone
        // and a code are filled in, yet it stays unchecked.
        assertFalse(((android.widget.Checkable) ver.findViewById(R.id.login_tv)).isChecked());
        click(ver, R.id.txt_send_code);
        assertEquals(agree, toast());
        click(ver, R.id.login_tv);
        assertEquals(agree, toast());

        click(ver, R.id.txt_agree);
        assertTrue(((android.widget.Checkable) ver.findViewById(R.id.login_tv)).isChecked());
        // Empty, blank, seven-digit and an eleven-digit number with the 128 prefix are all refused
        // with the same phone warning by both buttons; the bad input serves as the assertion
        // message.
        for (String bad : new String[]{"", "   ", "1234567", "12800000000"}) {
            phone.setText(bad);
            click(ver, R.id.txt_send_code);
            assertEquals(bad, ver.getString(R.string.warn_input_phone), toast());
            click(ver, R.id.login_tv);
            assertEquals(bad, ver.getString(R.string.warn_input_phone), toast());
        }

        String number = freshPhone();
        phone.setText(number);
        // A code of only spaces counts as missing.
        code.setText("  ");
        click(ver, R.id.login_tv);
        assertEquals(ver.getString(R.string.warn_input_verification), toast());

        click(ver, R.id.txt_send_code);
        await(() -> StubServer.running().lastSmsCode(number) != null);
        String right = StubServer.running().lastSmsCode(number);
        // Any code other than the real one is wrong; taking whichever of the two fixed values
        // differs from it guarantees the mismatch.
        code.setText(right.equals("000000") ? "111111" : "000000");
        click(ver, R.id.login_tv);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ver.isFinishing());
    }

    @Test
    public void historyPrefillAndCountdownStopsOnDestroy() throws Exception {
        String number = freshPhone();
        // The first screen logs in so the phone is saved as history for the second one to prefill.
        ActivityController<LoginByVerCodeActivity> first = Robolectric.buildActivity(LoginByVerCodeActivity.class,
                new Intent().putExtra("isAgreeChecked", true)).setup();
        loginWithCode(first.get(), number);
        assertEquals(number, SharePreferenceSetting.getHistoryAccount());

        ActivityController<LoginByVerCodeActivity> second = Robolectric.buildActivity(LoginByVerCodeActivity.class,
                new Intent().putExtra("isAgreeChecked", true)).setup();
        TextView sendCode = second.get().findViewById(R.id.txt_send_code);
        assertEquals(number, ((TextView) second.get().findViewById(R.id.edit_phone)).getText().toString());
        click(second.get(), R.id.txt_send_code);
        // The countdown shows 60 right after the send; one more second on the looper takes it to
        // 59.
        await(() -> sendCode.getText().toString().equals("60" + second.get().getString(R.string.safety_ensure_resend_sms)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59" + second.get().getString(R.string.safety_ensure_resend_sms), sendCode.getText().toString());
        // Destroying the screen stops the countdown: after 61 more seconds the text still reads 59
        // and the button is still not clickable.
        second.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("59" + second.get().getString(R.string.safety_ensure_resend_sms), sendCode.getText().toString());
        assertFalse(sendCode.isClickable());
    }

    @Test
    public void oneKeyFallsBackToCodeScreenAndLinksOpenTheAgreements() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The one-key button is refused without the agreement, and nothing is started.
        click(login, R.id.login_tv);
        assertEquals(login.getString(R.string.warn_read_agree) + login.getString(R.string.login_agreement), toast());
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        // Each agreement link opens WebActivity with the base URL joined to its page path; the
        // first also passes the agreement's name as title.
        click(login, R.id.txt_protocal);
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ApiConfig.API_M_URL + ApiConfig.LOGIN_REGISTER_SERVICE_URL, web.getStringExtra("htmlUrl"));
        assertEquals(login.getString(R.string.login_agreement), web.getStringExtra("title"));
        click(login, R.id.txt_use);
        web = shadowOf(login).getNextStartedActivity();
        assertEquals(ApiConfig.API_M_URL + ApiConfig.PRIVACY_SERVICE_URL, web.getStringExtra("htmlUrl"));

        // The wx_login button is refused first for the agreement, then, once accepted, with its
        // own toast, and the screen stays open.
        click(login, R.id.wx_login);
        assertEquals(login.getString(R.string.warn_read_agree) + login.getString(R.string.login_agreement), toast());
        click(login, R.id.txt_agree);
        click(login, R.id.wx_login);
        assertEquals("请先安装微信客户端", toast());
        assertFalse(login.isFinishing());

        // With the phone-state permission granted, one-key login is tried, fails here and falls
        // back to the code screen, which gets the accepted agreement as the isAgreeChecked extra.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        click(login, R.id.login_tv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LoginByVerCodeActivity ver = started(login, LoginByVerCodeActivity.class);
        assertEquals("一键登录失败，请稍后再试～", toast());
        assertTrue(ver.getIntent().getBooleanExtra("isAgreeChecked", false));

        click(login, cn.app.justmi.R.id.back_iv);
        assertTrue(login.isFinishing());
    }

    @Test
    public void codeScreenTitleBackClosesBothScreensTitleActionOnlyItself() throws Exception {
        // A live login screen is built first; only the code screen's titleBack closes it too.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginByVerCodeActivity ver = Robolectric.buildActivity(LoginByVerCodeActivity.class).setup().get();
        click(ver, cn.app.justmi.R.id.titleAction);
        assertTrue(ver.isFinishing());
        assertFalse(login.isFinishing());
        ver = Robolectric.buildActivity(LoginByVerCodeActivity.class).setup().get();
        click(ver, cn.app.justmi.R.id.titleBack);
        assertTrue(ver.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void accountLoginClosesLoginScreens() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginByVerCodeActivity ver = Robolectric.buildActivity(LoginByVerCodeActivity.class,
                new Intent().putExtra("isAgreeChecked", true)).setup().get();
        // Switching to account login starts the account screen and finishes the code screen.
        click(ver, R.id.account_login_tv);
        LoginByAccountActivity account = started(ver, LoginByAccountActivity.class);
        assertTrue(ver.isFinishing());

        ((TextView) account.findViewById(R.id.scr_account_et)).setText("fan01");
        ((TextView) account.findViewById(R.id.scr_password_et)).setText("wrong");
        // A wrong password is answered with the server's error toast and leaves the screen open;
        // the stub's known password then logs in.
        click(account, R.id.scr_login_tv);
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) account.findViewById(R.id.scr_password_et)).setText("fan123");
        click(account, R.id.scr_login_tv);
        await(account::isFinishing);
        // The account login also closes the login screen built first, and the user id comes from
        // the stub's record for that account.
        assertTrue(login.isFinishing());
        assertEquals("20001", AccountManager.getInstance().getUser().id);
    }
}
