/*
 * Robolectric tests check the JavaTh3 reader's paging with NEXT, the ad gating around it and its
 * exits. UnityAds answers loads and shows through callbacks posted to the main looper, so the
 * tests decide when an answer lands by idling the looper. The reader's 8500 ms overlay on NEXT is
 * stepped the same way with idleFor. open() runs the full setup, after which NEXT already works.
 * next() taps NEXT and waits out the whole overlay, and text() reads the page text; AdsClaaassTest
 * uses all three helpers.
 */
package com.telnoren.application33;

import static com.telnoren.application33.AdsClaaassTest.idleFor;
import static com.telnoren.application33.AdsClaaassTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JavaTh3Test {
    /**
     * Openings of the first two pages; tests match them with startsWith because each page holds
     * more text.
     */
    static final String PAGE_0 = "Fly in a Web";
    private static final String PAGE_1 = "One of the biggest";

    static JavaTh3 open() {
        return Robolectric.buildActivity(JavaTh3.class).setup().get();
    }

    static String text(JavaTh3 reader) {
        return ((TextView) reader.findViewById(R.id.text)).getText().toString();
    }

    /**
     * 8500 ms is the full overlay time on NEXT, so when this returns the page change, or the
     * end-screen start, has already happened.
     */
    static void next(JavaTh3 reader) {
        reader.findViewById(R.id.skip).performClick();
        idleFor(8500);
    }

    /**
     * create() alone leaves the posted load answer unrun: skip shows a disabled LOADING, and page
     * 0 shows an empty bottom text and a visible image. Idling delivers onUnityAdsAdLoaded, which
     * turns skip into an enabled NEXT.
     */
    @Test
    public void opensOnFirstPageWithSkipLockedUntilAdLoads() {
        JavaTh3 reader = Robolectric.buildActivity(JavaTh3.class).create().get();
        Button skip = reader.findViewById(R.id.skip);
        assertEquals("LOADING", skip.getText().toString());
        assertFalse(skip.isEnabled());
        assertTrue(text(reader).startsWith(PAGE_0));
        assertEquals("", ((TextView) reader.findViewById(R.id.bottom_text)).getText().toString());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.image).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NEXT", skip.getText().toString());
        assertTrue(skip.isEnabled());
    }

    /**
     * The page flips at exactly 8500 ms, since 8499 still shows page 0. Later pages follow in
     * order, and the fourth page shows no image, so the image view is GONE.
     */
    @Test
    public void nextMovesOnePageAfterOverlay() {
        JavaTh3 reader = open();
        reader.findViewById(R.id.skip).performClick();
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay.isShowing());
        idleFor(8499);
        assertTrue(text(reader).startsWith(PAGE_0));
        idleFor(1);
        assertTrue(text(reader).startsWith(PAGE_1));
        assertFalse(overlay.isShowing());
        next(reader);
        assertTrue(text(reader).startsWith("While they're riding"));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.image).getVisibility());
        next(reader);
        assertTrue(text(reader).startsWith("Not wholly evil"));
        assertEquals(View.GONE, reader.findViewById(R.id.image).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Setting the private isAdLoaded flag to false by reflection ties this test to that field
     * name. runOneTask moves on to the next due task and runs only that one. The page stays on
     * PAGE_0, and skip reads LOADING again.
     */
    @Test
    public void nextWithoutLoadedAdRedrawsSamePage() throws Exception {
        JavaTh3 reader = open();
        java.lang.reflect.Field isAdLoaded = JavaTh3.class.getDeclaredField("isAdLoaded");
        isAdLoaded.setAccessible(true);
        isAdLoaded.setBoolean(reader, false);
        reader.findViewById(R.id.skip).performClick();
        idleFor(8499);
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("LOADING", ((Button) reader.findViewById(R.id.skip)).getText().toString());
        assertTrue(text(reader).startsWith(PAGE_0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Calling show directly uses up the ready Interstitial_Android placement, because UnityAds
     * removes it on show. The reader's own show on NEXT then fails as not ready, which must toast
     * "failed" and still move to the next page.
     */
    @Test
    public void failedAdShowToastsAndStillMovesOn() {
        JavaTh3 reader = open();
        next(reader);
        UnityAds.show(reader, "Interstitial_Android", new UnityAdsShowOptions(), new IUnityAdsShowListener() {
            public void onUnityAdsShowFailure(String id, UnityAds.UnityAdsShowError e, String m) { }
            public void onUnityAdsShowStart(String id) { }
            public void onUnityAdsShowClick(String id) { }
            public void onUnityAdsShowComplete(String id, UnityAds.UnityAdsShowCompletionState s) { }
        });
        next(reader);
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
        assertTrue(text(reader).startsWith("While they're riding"));
    }

    /**
     * 33 NEXT taps reach the last page, which still starts nothing; one more tap starts JavaTh4
     * and finishes the reader. A change in the page count shifts this 33.
     */
    @Test
    public void nextPastLastPageOpensEndScreen() {
        JavaTh3 reader = open();
        for (int page = 1; page <= 33; page++) {
            next(reader);
        }
        assertTrue(text(reader).startsWith("Nearly everyone has played with code"));
        assertNull(nextStarted(reader));
        next(reader);
        assertEquals(JavaTh4.class.getName(), nextStarted(reader));
        assertTrue(reader.isFinishing());
    }

    /**
     * skipbtn schedules a fresh ad load 5000 ms later: the MainActivity3 log count is unchanged at
     * 4999 ms, and a loadInterstitialAd line appears after one more ms. Counting the logs first
     * skips the entries from start-up.
     */
    @Test
    public void skipbtnStartsOneMoreAdLoadAfterFiveSeconds() {
        JavaTh3 reader = open();
        int loads = ShadowLog.getLogsForTag("MainActivity3").size();
        reader.findViewById(R.id.skipbtn).performClick();
        idleFor(4999);
        assertEquals(loads, ShadowLog.getLogsForTag("MainActivity3").size());
        idleFor(1);
        assertTrue(ShadowLog.getLogsForTag("MainActivity3").stream().skip(loads)
                .anyMatch(log -> log.msg.startsWith("loadInterstitialAd")));
    }

    @Test
    public void backFinishesReader() {
        JavaTh3 reader = open();
        reader.findViewById(R.id.back).performClick();
        assertTrue(reader.isFinishing());
    }
}
