/*
 * Robolectric tests drive the AdsClaaass start screen and check each of its buttons by what it
 * starts. Each test builds a fresh activity with start() or with the launch intent. It then steps
 * the main looper with idleFor, so timed overlays and posted callbacks run at exact millisecond
 * points. The static helpers goOffline, idleFor, nextStarted and assertGoesHome are shared with
 * JavaTh3Test and ScreensTest. JavaTh3Test.open and next are used here to follow a flow into the
 * reader. goOffline must run before the activity is built, because the screen is checked right
 * after setup.
 */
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
    /**
     * Shared tail of both store addresses: rate must open it under the market scheme, and under
     * the web store path when nothing handles market links.
     */
    private static final String STORE_PAGE = "details?id=com.telnoren.application33";

    /**
     * Clearing the active network info makes the shadowed ConnectivityManager report no connection
     * for the rest of the test, so every activity built afterwards sees it.
     */
    static void goOffline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication()
                .getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /**
     * Runs every main-looper task that falls due within the span, so a task delayed N ms fires on
     * the call that brings the total to N; for example idleFor(2900) then idleFor(100) reaches
     * 3000.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Pops the next started intent off the shadow, so each call uses up one entry; returns the
     * target class name, or null when nothing is queued.
     */
    static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * setup() runs create, start, post-create, resume and visible, so layout and start-up work are
     * done before a test touches any view.
     */
    private static AdsClaaass start() {
        return Robolectric.buildActivity(AdsClaaass.class).setup().get();
    }

    /**
     * Checks that the launcher entry resolves to AdsClaaass, that the window is fullscreen, that
     * ads initialisation logged under UnityTest, and that the start-up overlay dialog lasts
     * exactly 3000 ms.
     */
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
        // The log comes from the initialization listener, which UnityAds calls back later on the
        // main looper rather than inside initialize.
        assertTrue(ShadowLog.getLogsForTag("UnityTest").stream()
                .anyMatch(log -> log.msg.startsWith("onInitializationComplete")));
        // 2900 plus 100 pins the dismissal to the 3000 ms mark: a shorter or longer delay fails
        // one of the two checks.
        idleFor(2900);
        assertTrue(overlay.isShowing());
        idleFor(100);
        assertFalse(overlay.isShowing());
    }

    /**
     * With a network the fresh screen starts nothing; offline it starts JavaTh6 at once. Offline,
     * tapping button1 and waiting out the overlay queues JavaTh6 a second time and nothing after
     * it.
     */
    @Test
    public void networkCheckOpensOfflineScreenOnlyWithoutNetwork() {
        assertNull(nextStarted(start()));
        goOffline();
        AdsClaaass activity = start();
        assertEquals(JavaTh6.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.button1).performClick();
        idleFor(3000);
        assertEquals(JavaTh6.class.getName(), nextStarted(activity));
        assertNull(nextStarted(activity));
        // Offline, one NEXT in the reader leaves it on the first page, unlike the online run in
        // JavaTh3Test, where it moves on.
        JavaTh3 reader = JavaTh3Test.open();
        JavaTh3Test.next(reader);
        assertTrue(JavaTh3Test.text(reader).startsWith(JavaTh3Test.PAGE_0));
    }

    /**
     * The 3000 ms idle clears the start-up overlay first, so getLatestDialog returns button1's own
     * overlay. JavaTh3 starts exactly when that overlay closes, at 1300 ms.
     */
    @Test
    public void button1OpensReaderAfterOverlay() {
        AdsClaaass activity = start();
        idleFor(3000);
        activity.findViewById(R.id.button1).performClick();
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay.isShowing());
        idleFor(1299);
        assertNull(nextStarted(activity));
        idleFor(1);
        assertFalse(overlay.isShowing());
        assertEquals(JavaTh3.class.getName(), nextStarted(activity));
    }

    /**
     * The same rate view id exists on AdsClaaass and on JavaTh3, and on both it must fire
     * ACTION_VIEW on the market page.
     */
    @Test
    public void rateOpensMarketPageOnBothScreens() {
        Activity[] screens = {start(), JavaTh3Test.open()};
        for (Activity screen : screens) {
            screen.findViewById(R.id.rate).performClick();
            Intent rate = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals("market://" + STORE_PAGE, rate.getDataString());
        }
    }

    /**
     * Only a browser is registered for the web URL, and checkActivities makes starting an
     * unresolved intent throw. The market intent therefore fails, and the test passes only if rate
     * then starts the web store address.
     */
    @Test
    public void rateFallsBackToWebStoreWhenNothingTakesMarket() {
        String web = "http://play.google.com/store/apps/" + STORE_PAGE;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AdsClaaass activity = start();
        activity.findViewById(R.id.rate).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * A home intent is ACTION_MAIN with CATEGORY_HOME; ScreensTest uses this check for the end
     * screen too.
     */
    static void assertGoesHome(Intent intent) {
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * logout1 on the start screen and logout2 in the reader both send the user home and finish
     * their own activity.
     */
    @Test
    public void exitGoesHomeAndFinishesBothScreens() {
        Activity start = start();
        Activity reader = JavaTh3Test.open();
        start.findViewById(R.id.logout1).performClick();
        reader.findViewById(R.id.logout2).performClick();
        for (Activity screen : new Activity[] {start, reader}) {
            assertGoesHome(shadowOf(screen).getNextStartedActivity());
            assertTrue(screen.isFinishing());
        }
    }
}
