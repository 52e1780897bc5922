/*
 * Serves as the home screen. On creation it starts the ad SDK, goes fullscreen, checks the
 * network, and covers the screen with a loading overlay for 3 seconds. Its buttons bring up the
 * device home screen, open the app's store listing, or, after another network check and a
 * 1.3-second overlay, open the reader JavaTh3. The dialog field is shared by showLoadingDialogue,
 * the delayed closers and onDestroy, and btn records which button started directnext so the
 * delayed run knows where to go.
 */
package com.telnoren.application33;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public class AdsClaaass extends AppCompatActivity {
    private Dialog dialog;
    private static final String TAG = "UnityTest";
    private String btn = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.begurk1);
        // Initialization runs asynchronously and both callbacks only log, so onCreate carries on
        // without waiting. A failed start shows up only in the log.
        UnityAds.initialize(AdsClaaass.this, "YOUR_UNITY_GAME_ID", false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                Log.d(TAG, "onInitializationComplete: ");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
                Log.d(TAG, "onInitializationFailed: " + message);
            }
        });
        // FLAG_FULLSCREEN hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Each call replaces the whole flag set, so this undoes the call just above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // The result is ignored here: when offline, JavaTh6 is started on top while this screen
        // still goes on to show its overlay.
        checkNetworkConnectionStatus();
        showLoadingDialogue();
        // The delayed run reads the dialog field when it fires, so it closes whichever overlay is
        // stored there at that moment.
        closeLoadingDialogueLater();
        findViewById(R.id.logout1).setOnClickListener(v -> {
            Intent a = new Intent(Intent.ACTION_MAIN);
            a.addCategory(Intent.CATEGORY_HOME);
            a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // CLEAR_TOP on the home intent and the finish() after it close this screen once the
            // launcher is brought up.
            startActivity(a);
            finish();
        });
        findViewById(R.id.rate).setOnClickListener(v -> ratetheapp());
        findViewById(R.id.button1).setOnClickListener(v -> {
            btn = "button1";
            // With no connected network the offline screen opens, and the reader does not.
            if (checkNetworkConnectionStatus()) {
                directnext();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes an overlay that is still up, so its window does not outlive the screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Closes the overlay from showLoadingDialogue after 3000 ms.
     */
    private void closeLoadingDialogueLater() {
        // A Handler built with no arguments uses the current thread's looper, here the main
        // thread, so the delayed cancel runs on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (dialog != null) {
                dialog.cancel();
            }
        }, 3000);
    }

    private void showLoadingDialogue() {
        dialog = new Dialog(AdsClaaass.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.begurk5);
        // Back cannot close the overlay, so only the timed cancel or onDestroy removes it.
        dialog.setCancelable(false);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        dialog.show();
    }

    private void directnext() {
        showLoadingDialogue();
        Handler handler = new Handler();
        // After 1300 ms the overlay closes and btn then picks the target; only the value "button1"
        // leads anywhere, to JavaTh3.
        handler.postDelayed(() -> {
            dialog.cancel();
            if (btn.equals("button1")) {
                Intent intent = new Intent(getApplicationContext(), JavaTh3.class);
                startActivity(intent);
            }
        }, 1300);
    }

    private void ratetheapp() {
        try {
            // The market scheme opens the store app; if no activity handles it,
            // ActivityNotFoundException falls back to the store's web page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + getPackageName())));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }

    }


    /**
     * Returns true only when an active network exists and reports connected; getActiveNetworkInfo
     * gives null with no active network. The false path also launches JavaTh6, so callers never
     * open it themselves.
     */
    public boolean checkNetworkConnectionStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            startActivity(new Intent(getApplicationContext(), JavaTh6.class));
            return false;
        }
        return true;
    }
}
