/*
 * Shows the tips layout, and its back button closes the screen, returning to whichever activity
 * started it.
 */
package com.normedor.increase.booster.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.normedor.increase.booster.R;

/**
 * Tips screen: the tips text from strings and a back button.
 */
public class GuideActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btn_back_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishing is needed here, and no result is set, so the caller gets the
                // default result.
                finish();
            }
        });
    }
}
