/*
 * Robolectric tests cover the JavaTh4 end screen, the JavaTh6 screen that opens when offline,
 * JavaTh2 and the ConneectThreek receiver. Each test builds its activity directly rather than
 * walking there from the start screen. The tests reuse AdsClaaassTest helpers for network state,
 * started-intent checks and the home intent.
 */
package com.telnoren.application33;

import static com.telnoren.application33.AdsClaaassTest.assertGoesHome;
import static com.telnoren.application33.AdsClaaassTest.goOffline;
import static com.telnoren.application33.AdsClaaassTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * back on the end screen goes home but leaves the activity alive. back_to_home starts
     * AdsClaaass with exactly the NEW_TASK and CLEAR_TOP flags and no others.
     */
    @Test
    public void endScreenGoesHomeOrBackToStart() {
        JavaTh4 end = Robolectric.buildActivity(JavaTh4.class).setup().get();
        end.findViewById(R.id.back).performClick();
        assertGoesHome(shadowOf(end).getNextStartedActivity());
        assertFalse(end.isFinishing());
        end.findViewById(R.id.back_to_home).performClick();
        Intent start = shadowOf(end).getNextStartedActivity();
        assertEquals(AdsClaaass.class.getName(), start.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, start.getFlags());
    }

    /** Taps restartapp and starts the screen that it opens; returns what that screen opens. */
    private static String restart() {
        // restartapp must finish JavaTh6 and start AdsClaaass. Building AdsClaaass from that same
        // intent runs its start-up check again, and the screen it opens is returned.
        JavaTh6 offline = Robolectric.buildActivity(JavaTh6.class).setup().get();
        offline.findViewById(R.id.restartapp).performClick();
        assertTrue(offline.isFinishing());
        Intent again = shadowOf(offline).getNextStartedActivity();
        assertEquals(AdsClaaass.class.getName(), again.getComponent().getClassName());
        return nextStarted(Robolectric.buildActivity(AdsClaaass.class, again).setup().get());
    }

    /**
     * Online, the restarted start screen opens nothing; offline it opens JavaTh6 again. Back on
     * JavaTh6 only toasts RESTART and keeps the screen open.
     */
    @Test
    public void offlineScreenRestartRerunsNetworkCheckAndBackStays() {
        assertNull(restart());
        goOffline();
        assertEquals(JavaTh6.class.getName(), restart());
        JavaTh6 offline = Robolectric.buildActivity(JavaTh6.class).setup().get();
        offline.onBackPressed();
        assertEquals("RESTART", ShadowToast.getTextOfLatestToast());
        assertFalse(offline.isFinishing());
    }

    /**
     * JavaTh2 must be declared, so that an explicit intent for it resolves; its back button
     * finishes it.
     */
    @Test
    public void secondScreenStartsByItsIntentAndBackFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, JavaTh2.class);
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        JavaTh2 second = Robolectric.buildActivity(JavaTh2.class, intent).setup().get();
        second.findViewById(R.id.back).performClick();
        assertTrue(second.isFinishing());
    }

    /**
     * Exactly one receiver entry matches ConneectThreek, and the first registered receiver is a
     * ConneectThreek instance. A broadcast sent to it starts no activity and no service.
     */
    @Test
    public void receiverIsDeclaredAndDropsWhatItTakes() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, ConneectThreek.class));
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(intent, 0).size());
        assertTrue(shadowOf(app).getRegisteredReceivers().get(0).broadcastReceiver instanceof ConneectThreek);
        app.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper, so idling is needed before checking that
        // nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
