/*
 * Each of the three buttons in activity_main builds a new screen fragment and swaps it into
 * content_frame, so only the most recently chosen screen is shown.
 */
package com.lorvevio.soundmooder002;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher: three buttons above a frame that shows the chosen screen.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.rain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new RainFragment());
            }
        });

        findViewById(R.id.coffee).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new CoffeFragment());
            }
        });

        findViewById(R.id.lullaby).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new Lullaby());
            }
        });
    }

    private void show(Fragment screen) {
        // replace removes whatever fragment is in content_frame before adding the new one, and
        // commit only schedules this on the main thread, so the swap happens after onClick
        // returns.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, screen).commit();
    }
}
