package com.dorredor;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The app starts from its launcher intent: splash, config from the backend, then the Flutter home. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void backend() throws Exception {
        StartApp.backend();
    }

    @Test
    public void launcherOpensSplashThenHome() throws Exception {
        Activity top = StartApp.launch(5);
        assertEquals(FlutterMainActivity.class, top.getClass());
    }
}
