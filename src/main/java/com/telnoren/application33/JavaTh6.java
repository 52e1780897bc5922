/*
 * Offline screen, opened by the network checks when no connected network exists. Back is
 * swallowed, since onBackPressed shows a RESTART toast without calling super, so the user leaves
 * only through the restart button.
 */
package com.telnoren.application33;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class JavaTh6 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.begurk6);
        // The button starts the app again at AdsClaaass, whose onCreate reruns the network check.
        findViewById(R.id.restartapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), AdsClaaass.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(), "RESTART", Toast.LENGTH_SHORT).show();
    }
}
