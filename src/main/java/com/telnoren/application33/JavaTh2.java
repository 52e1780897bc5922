/*
 * Shows the begurk2 layout fullscreen, with the navigation bar hidden in sticky immersive mode.
 * Its back button finishes the screen, returning to whatever screen started it, and it keeps no
 * state of its own.
 */
package com.telnoren.application33;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class JavaTh2 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.begurk2);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        findViewById(R.id.back).setOnClickListener(v -> {
            finish();
        });
    }
}
