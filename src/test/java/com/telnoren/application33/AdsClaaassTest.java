package com.telnoren.application33;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsClaaassTest {
    private static final String STORE_PAGE = "details?id=com.telnoren.application33";

    static void goOffline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication()
                .getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static AdsClaaass start() {
        return Robolectric.buildActivity(AdsClaaass.class).setup().get();
    }

    @Test
    public void startsFromLauncherWithAdsInitAndTimedOverlay() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.telnoren.application33");
        assertEquals(AdsClaaass.class.getName(), launch.getComponent().getClassName());
        AdsClaaass activity = Robolectric.buildActivity(AdsClaaass.class, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.button1));
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay.isShowing());
        assertTrue(ShadowLog.getLogsForTag("UnityTest").stream()
                .anyMatch(log -> log.msg.startsWith("onInitializationComplete")));
        idleFor(2900);
        assertTrue(overlay.isShowing());
        idleFor(100);
        assertFalse(overlay.isShowing());
    }
}
