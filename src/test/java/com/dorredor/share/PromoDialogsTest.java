/*
 * Checks the promotional dialogs and popup by showing each on the blank Host activity from
 * ShareDialogsTest. Each test taps their views and reads which activity the host was asked to
 * start. Every tap is followed by a main-looper idle, so click handlers and fragment transactions
 * have finished before the assertions read visibility or isAdded.
 */
package com.dorredor.share;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.dorredor.R;
import com.dorredor.StartApp;
import com.dorredor.mine.activity.WalletActivity;
import com.dorredor.mine.fragment.FirstRechargeDialogFragment;
import com.dorredor.mine.fragment.InviteRuleDialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The promotion pop-ups: Euro-cup dialog and popup, first recharge offer, invite rules. */
@RunWith(RobolectricTestRunner.class)
public class PromoDialogsTest {

    @BeforeClass
    public static void backend() throws Exception {
        StartApp.backend();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tap and idle together, so dismissals and visibility changes have been applied by the time
     * this returns.
     */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static ShareDialogsTest.Host host() {
        return Robolectric.buildActivity(ShareDialogsTest.Host.class).setup().get();
    }

    /**
     * Takes the next intent the host recorded, so each intent is seen once. null means nothing was
     * started since the last call, which the popup's close check relies on.
     */
    static String started(ShareDialogsTest.Host host) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void euroCupDialogStaysOpenWhilePopupClosesOnTheWayToThePoster() {
        ShareDialogsTest.Host host = host();
        DialogFragment dialog = EuroCupShareDialogFragment.newInstance();
        // show commits the fragment asynchronously, so the idle is needed before getView returns
        // the dialog's view.
        dialog.show(host.getSupportFragmentManager(), "promo");
        idle();
        // Tapping the image starts the poster screen but leaves this dialog showing; only the
        // close button removes it.
        click(dialog.getView(), R.id.image_iv);
        assertEquals(EuroCupShareActivity.class.getName(), started(host));
        assertTrue(dialog.getDialog().isShowing());
        click(dialog.getView(), R.id.close_iv);
        assertFalse(dialog.isAdded());

        EuroCupSharePopupWindow popup = new EuroCupSharePopupWindow(host);
        popup.showPopupWindow();
        idle();
        assertTrue(popup.isShowing());
        // Unlike the dialog, the popup hides itself when its image is tapped.
        popup.findViewById(R.id.image_iv).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertEquals(EuroCupShareActivity.class.getName(), started(host));
        popup.showPopupWindow();
        idle();
        // Closing the popup starts nothing, so the next started intent is null.
        popup.findViewById(R.id.close_iv).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertNull(started(host));
    }

    @Test
    public void firstRechargeOfferSwitchesRulesAndPayWayThenOpensWallet() {
        ShareDialogsTest.Host host = host();
        FirstRechargeDialogFragment offer = new FirstRechargeDialogFragment();
        offer.show(host.getSupportFragmentManager(), "offer");
        idle();
        View root = offer.getView();
        // The rule link swaps panels: the description becomes visible and the recharge panel GONE,
        // and close_desc_tv swaps them back.
        click(root, cn.app.justmi.R.id.rule_tv);
        assertEquals(View.VISIBLE, root.findViewById(R.id.desc_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.recharge_layout).getVisibility());
        click(root, R.id.close_desc_tv);
        assertEquals(View.GONE, root.findViewById(R.id.desc_layout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.recharge_layout).getVisibility());
        // Exactly one of the two checkmarks is VISIBLE after each tap, and the other is INVISIBLE.
        click(root, R.id.ali_pay_layout);
        assertEquals(View.VISIBLE, root.findViewById(R.id.zhifubao_checked_iv).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.wx_checked_iv).getVisibility());
        click(root, R.id.wx_pay_layout);
        assertEquals(View.VISIBLE, root.findViewById(R.id.wx_checked_iv).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.zhifubao_checked_iv).getVisibility());
        // Recharge opens the wallet screen and dismisses the offer in the same tap.
        click(root, R.id.recharge_tv);
        assertEquals(WalletActivity.class.getName(), started(host));
        assertFalse(offer.isAdded());

        InviteRuleDialogFragment rules = new InviteRuleDialogFragment();
        rules.show(host.getSupportFragmentManager(), "rules");
        idle();
        click(rules.getView(), R.id.i_know_tv);
        assertFalse(rules.isAdded());
    }
}
