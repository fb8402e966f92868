package com.dorredor.upgrade;

import android.app.Application;
import android.content.Intent;

import com.dorredor.StartApp;
import com.dorredor.UpgradeActivity;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.proguard.B;
import com.tencent.bugly.proguard.x;
import com.tencent.bugly.proguard.y;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * As far as it runs here: the upgrade listener BaseApplication gives Bugly. Bugly's upgrade server cannot be
 * reached, so Bugly never reports an upgrade; its answer is played by calling the listener as Bugly would.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeListenerTest {

    @BeforeClass
    public static void backend() throws Exception {
        StartApp.backend();
    }

    @Test
    public void foundUpgradeOpensTheUpgradeScreenNoUpgradeOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse("the app starts the check itself (FlutterMainActivity)", Beta.autoCheckUpgrade);
        Beta.upgradeListener.onUpgrade(0, null, false, false);
        assertNull(shadowOf(app).getNextStartedActivity());

        B strategy = new B(); // the strategy record Bugly's server would send
        strategy.j = new y();
        strategy.k = new x();
        strategy.q = new HashMap<>();
        UpgradeInfo info = new UpgradeInfo(strategy);
        info.versionName = "2.1.0";
        info.upgradeType = 2;
        Beta.upgradeListener.onUpgrade(0, info, false, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
