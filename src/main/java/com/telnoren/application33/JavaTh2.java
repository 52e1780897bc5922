package com.telnoren.application33;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class JavaTh2 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.begurk2);
        getWindow().setFlags(1024, 1024);
        getWindow().getDecorView().setSystemUiVisibility(4098);
        // Back only finishes this screen, which returns to whatever opened it.
        findViewById(R.id.back).setOnClickListener(v -> {
            finish();
        });
    }
}
