/*
 * Closing screen reached after the last reader page. One button brings up the device home screen
 * without finishing this screen. The other reopens AdsClaaass in a new task, with CLEAR_TOP
 * removing any activities above an existing AdsClaaass instance.
 */
package com.telnoren.application33;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class JavaTh4 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.begurk4);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        findViewById(R.id.back).setOnClickListener(v -> {
            Intent a = new Intent(Intent.ACTION_MAIN);
            a.addCategory(Intent.CATEGORY_HOME);
            a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(a);
        });
        findViewById(R.id.back_to_home).setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), AdsClaaass.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
    }
}
