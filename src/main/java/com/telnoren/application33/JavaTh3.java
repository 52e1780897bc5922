/*
 * Pages through a fixed list of text pages and gates each step behind an interstitial ad. loadData
 * fills the list and resets current_page to 0, and loadPage shows the current entry and disables
 * skip while loadAd requests an ad; the load callback re-enables skip as NEXT. Pressing skip runs
 * directnext, which, after a network check and 8.5 seconds of overlay, shows the ad past page 0,
 * advances from page 0 without one, or redraws the same page when no ad is loaded. The show
 * callbacks advance current_page and hand over to JavaTh4 once it reaches the end of the list.
 */
package com.telnoren.application33;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.util.ArrayList;
import java.util.List;

public class JavaTh3 extends AppCompatActivity {
    private static final String TAG = "MainActivity3";
    private ImageView image;
    private TextView text, bottom_text;
    private Dialog dialog;
    /**
     * Filled by loadData; current_page indexes it and must be below data.size() whenever loadPage
     * reads it.
     */
    private List<Page> data;
    /**
     * Starts at the first page and only grows, one step at a time, in directnext's page-0 branch
     * and in both show callbacks.
     */
    private int current_page = 0;
    /**
     * One shared handler lets directnext clear its own earlier delayed runs.
     */
    private final Handler handler = new Handler();
    private final String InterstitialId = "Interstitial_Android";
    /**
     * Set true by the load callback and false only by a failed load; showing an ad does not reset
     * it, so it stays true until a later load fails.
     */
    private boolean isAdLoaded = false;

    /**
     * Enabled only by the ad load callback; every loadPage call greys it out again with the
     * LOADING label.
     */
    Button skip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.begurk3);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        bottom_text = findViewById(R.id.bottom_text);
        text = findViewById(R.id.text);
        image = findViewById(R.id.image);
        ImageView skipbtn = findViewById(R.id.skipbtn);
        // The list must exist before loadData fills it, and loadData must run before loadPage,
        // which reads data.get(current_page).
        data = new ArrayList<>();
        skip = findViewById(R.id.skip);
        loadData();
        findViewById(R.id.back).setOnClickListener(v -> {
            finish();
        });
        skip.setOnClickListener(v -> {
            directnext();
        });
        // Must follow the findViewById calls, since loadPage writes skip, text, bottom_text and
        // image.
        loadPage();
        findViewById(R.id.rate).setOnClickListener(v -> ratetheapp());
        // Each tap schedules one extra ad request 5000 ms later on a new Handler, separate from
        // the shared handler field.
        skipbtn.setOnClickListener(v -> new Handler().postDelayed(this::loadAd, 5000));
        findViewById(R.id.logout2).setOnClickListener(v -> {
            Intent a = new Intent(Intent.ACTION_MAIN);
            a.addCategory(Intent.CATEGORY_HOME);
            a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(a);
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // Drops a pending overlay run and closes the overlay, so neither outlives the screen.
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private void ratetheapp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + getPackageName())));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Also reapplies the hidden-navigation flags each time, so every page display and retry
     * restores immersive mode.
     */
    public void loadAd() {
        loadInterstitialAd();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Each call builds a new overlay and stores it in dialog; the later cancel() calls close
     * whichever one is stored last. Back cannot close it.
     */
    public void showLoadingDialogue() {
        dialog = new Dialog(JavaTh3.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.begurk5);
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void directnext() {
        // With no connected network the offline screen opens, and the reader stays where it is.
        if (!checkNetworkConnectionStatus()) {
            return;
        }
        showLoadingDialogue();
        // The run decides at fire time, not at tap time, so it sees whatever isAdLoaded and
        // current_page hold 8.5 seconds later.
        Runnable turnPage = () -> {
            Log.e("abc", "===================");
            if (isAdLoaded) {
                // Trace: on page 0 with an ad loaded, the run moves to page 1 without showing the
                // ad; on page 1 it shows the ad, and the show callback then moves to page 2.
                if (current_page > 0) {
                    showInterstitial(JavaTh3.this);
                } else {
                    current_page++;
                    loadPage();
                    dialog.cancel();
                }
            } else {
                // With no ad loaded, loadPage redraws the same page without advancing, which also
                // starts a fresh ad request and disables skip again.
                loadPage();
                dialog.cancel();
                Log.d(TAG, "The rewarded ad wasn't ready yet.");
            }
        };
        handler.removeCallbacks(turnPage);
        // Clears every pending run on the shared handler, so several taps inside the 8.5-second
        // window leave only the latest run pending.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(turnPage, 8500);
    }

    public void loadData() {
        data.clear();
        // Resetting the index here means any call to loadData restarts the reader at the first
        // page.
        current_page = 0;
        // Arguments are text, drawable id and bottom text. Only the first three entries carry an
        // image; the rest pass 0, which loadPage treats as no image.
        data.add(new Page("Fly in a Web, revealed some shocking details about the lore of the many monsters that inhabit Co. The full implications of them might not be revealed, but they still have plenty to unpack on their own.", R.drawable.beg1, ""));
        data.add(new Page("One of the biggest Ch. 2 is that really is the villain that she's been theorized to be. She acted sweet and kind at the beginning but betrayed the play at the very end.", R.drawable.beg1, ""));
        data.add(new Page("While they're riding the train out of the factory.", R.drawable.beg1, ""));
        data.add(new Page("Not wholly evil, however at Co., and that \\\"whatever I need you to do, you're capable.\\", 0, ""));
        data.add(new Page("Her tone comes off as menacing, but her language implies that she has good intentions antagonist and trying to prevent more atrocities from being committed.", 0, ""));
        data.add(new Page("After Lon gets caught in an industrial shredder and subsequently perishes, an eerie hand appears out of the shadows to take away her remains.", 0, ""));
        data.add(new Page("You can forget the few hours every day by reading.", 0, ""));
        data.add(new Page("It has long, spindly fingers and exposed arm bones, looking somewhat like an unfinished version's own arm.", 0, ""));
        data.add(new Page("Although the hand only shows itself once, more details on it can be found in one of VHS tapes. From the black tape found after killing Lon, none other than Experiment 1006.", 0, ""));
        data.add(new Page("Ch. also offers some details on how these experiments were conducted. Another note talks about an experiment performed on a rat, that involved feeding it some form of edible solution and preserving its body in mixture of flowers and a preservative gel.", 0, ""));
        data.add(new Page("Lon and Huggy are experiments with numbers in the 1100-1200s, and the rat is in the 800s, so this appears to be a very early experiment from before they were used to make the monster toys.", 0, ""));
        data.add(new Page("Since , Hugg, and 1006 are the end result of their experiments, it appears that they were correct. Hopefully, more details of this will come in future entries.", 0, ""));
        data.add(new Page("Her tone comes off as menacing, but her language implies that she has good intentions antagonist and trying to prevent more atrocities from being committed.", 0, ""));
        data.add(new Page("Video also provide players with a healthy escapism.", 0, ""));
        data.add(new Page("Spoilers are rarely a welcome sight, but in certain situations, they can help clarify things that would otherwise be shrouded in confusion.", 0, ""));
        data.add(new Page("Ch also offers some details on how these experiments were conducted. Another note talks about an experiment performed on a rat, that involved feeding it some form of edible solution and preserving its body in mixture of flowers.", 0, ""));
        data.add(new Page("GG stands for good  and is meant to be a sign of good sportsmanship in online.", 0, ""));
        data.add(new Page("By saying GG at the end of a match, you're signaling both that you enjoyed the and that your opponent put up a good fight.", 0, ""));
        data.add(new Page("Nearly everyone has played a  at some point in their lives.", 0, ""));
        data.add(new Page("Consider it the online equivalent of shaking your opponent's hand after a real-life .", 0, ""));
        data.add(new Page("Those that played video were found to be happier.", 0, ""));
        data.add(new Page("But also, these participants showed significant increases in self-esteem over the group that did not play video.", 0, ""));
        data.add(new Page("Video also provide players with a healthy dose of escapism.", 0, ""));
        data.add(new Page("Dopamine is a neurotransmitter in the brain that becomes active when individuals participate in something fun and pleasurable, like video.", 0, ""));
        data.add(new Page("Video also provide players with a healthy dose of escapism.", 0, ""));

        data.add(new Page("Ch. 2 also offers some details on how these experiments were conducted. Another note talks about an experiment performed on a rat, that involved feeding it some form of edible solution and preserving its body in mixture of flowers and a preservative gel.", 0, ""));
        data.add(new Page("Lon and Huggy are experiments with numbers in the 1100-1200s, and the rat is in the 800s, so this appears to be a very early experiment from before they were used to make the monster toys.", 0, ""));
        data.add(new Page("Since , Hugg, and 1006 are the end result of their experiments, it appears that they were correct. Hopefully, more details of this will come in future entries, but for now, these are the biggest spoilers from Chapter 2.", 0, ""));
        data.add(new Page("Her tone comes off as menacing, but her language implies that she has good intentions antagonist and trying to prevent more atrocities from being committed.", 0, ""));
        data.add(new Page("Video also provide players with a healthy escapism.", 0, ""));
        data.add(new Page("Ch. 2 also offers some details on how these experiments were conducted. Another note talks about an experiment performed on a rat, that involved feeding it some form of edible solution and preserving its body in mixture of flowers and a preservative gel.", 0, ""));
        data.add(new Page("Lon and Huggy are experiments with numbers in the 1100-1200s, and the rat is in the 800s, so this appears to be a very early experiment from before they were used to make the monster toys.", 0, ""));
        data.add(new Page("Since , Hugg, and 1006 are the end result of their experiments, it appears that they were correct. Hopefully, more details of this will come in future entries, but for now, these are the biggest spoilers from Chapter 2.", 0, ""));
        // This is the 34th and last entry (index 33); advancing past it makes current_page 34,
        // equal to data.size(), which leads to JavaTh4.
        data.add(new Page("Nearly everyone has played with code: This stooopss24q", 0, ""));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void loadPage() {
        // The result is ignored: when offline, JavaTh6 opens on top but the page below is still
        // rendered.
        checkNetworkConnectionStatus();
        // Skip stays disabled with this opaque ARGB background until loadInterstitialAd's success
        // callback turns it white and enables it.
        skip.setBackgroundColor(0xFFB8ABAB);
        skip.setEnabled(false);
        skip.setText("LOADING");
        // Every page display starts a new ad request, so a page turned without an ad still
        // prepares one for the next tap.
        loadAd();
        bottom_text.setText(data.get(current_page).getBottom_text());
        text.setText(data.get(current_page).getText());
        // A drawable id of 0 hides the ImageView entirely, so text-only pages take no image space.
        if (data.get(current_page).getImage() != 0) {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(data.get(current_page).getImage());
        } else {
            image.setVisibility(View.GONE);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private boolean checkNetworkConnectionStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            startActivity(new Intent(getApplicationContext(), JavaTh6.class));
            return false;
        }
        return true;
    }

    public void loadInterstitialAd() {
        Log.d(TAG, "loadInterstitialAd: in unity");
        UnityAds.load(InterstitialId, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                Log.d(TAG, "onUnityAdsAdLoaded: inter" + placementId);
                isAdLoaded = true;
                skip.setBackgroundColor(Color.WHITE);
                skip.setEnabled(true);
                skip.setText("NEXT");
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
                Log.d(TAG, "onUnityAdsFailedToLoad: inter " + placementId);
                isAdLoaded = false;
                Log.e("AD", unityAdsLoadError.toString());
                // A failed load retries at once through loadAd, and skip stays disabled until some
                // load succeeds.
                loadAd();
            }
        });
    }

    /**
     * Both the failure and completion callbacks advance one page, so the step happens whether the
     * ad plays or not; start and click events are ignored.
     */
    public void showInterstitial(final Activity activity) {
        UnityAds.show(activity, InterstitialId, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
                Log.d(TAG, "onUnityAdsShowFailure: inter " + message);
                current_page++;
                Log.d(TAG, "onUnityAdsShowFailure: ");
                Toast.makeText(JavaTh3.this, "failed", Toast.LENGTH_SHORT).show();
                // Example: on the last page, index 33 of 34, the increment gives 34, so JavaTh4
                // starts and this screen finishes; otherwise the next page loads and the overlay
                // closes.
                if (current_page == data.size()) {
                    startActivity(new Intent(getApplicationContext(), JavaTh4.class));
                    finish();
                } else {
                    loadPage();
                    dialog.cancel();
                }
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {

            }

            @Override
            public void onUnityAdsShowClick(String placementId) {

            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                // The completion state is not checked, so a skipped ad advances the page the same
                // way a watched one does.
                current_page++;
                if (current_page == data.size()) {
                    startActivity(new Intent(getApplicationContext(), JavaTh4.class));
                    finish();
                } else {
                    loadPage();
                    dialog.cancel();
                }
            }
        });
    }
}
