/*
 * Shows the activity_test_ads layout, then passes this activity to Hoko.x.
 */
package com.normedor.increase.booster.activity;

import android.app.Activity;
import android.os.Bundle;

import com.bloom.Hoko;
import com.normedor.increase.booster.R;

public class TestAdsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ads);
        Hoko.x(this);
    }
}
