/*
 * Shows a result screen built around a percentage passed in the "PERCENT" extra, written into both
 * the title and a summary line. Its buttons lead to the player screen, to the main screen (closing
 * this one), to the store page, or back. onCreate sets the window features and flags, loads ads,
 * then fills data before views.
 */
package com.normedor.increase.booster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bloom.Hoko;
import com.exploited.takeall.NativeAdsFB;
import com.normedor.increase.booster.R;
import com.normedor.increase.booster.librate.Common;

public class ResultActivity extends Activity implements  View.OnClickListener{
    private TextView txvSumRateApp;
    private TextView txvTitleResult;
    private ImageButton btnRateApp;
    private TextView btn_enable_visualizer, btn_enable_equalizer;
    private ImageView btn_back;
    private int percentBooster;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_nagava));
        }
        // requestWindowFeature must run before setContentView, which follows below; the platform
        // throws if it is called after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_result);

        Hoko.loadAndShowAds("las_result_activity", ResultActivity.this);

        // initData runs first because initView formats percentBooster into its texts.
        initData();
        initView();
        NativeAdsFB.loadNativeAd(this);
    }

    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 10; if there is no intent at all the field keeps its default
            // of 0.
            percentBooster = intent.getIntExtra("PERCENT", 10);
        }
    }

    public void initView() {
        // The percentage is turned into a String before formatting, so an extra of 35 is passed as
        // "35"; the same text fills both views.
        String text = String.format(getResources().getString(R.string.sum_rate_rs), "" + percentBooster);
        txvSumRateApp = findViewById(R.id.sum_rate_app);
        txvTitleResult = findViewById(R.id.tittle_result);
        btnRateApp = findViewById(R.id.btn_rate);

        btn_enable_visualizer = findViewById(R.id.btn_enable_visualizer);
        btn_enable_equalizer = findViewById(R.id.btn_enable_equalizer);

        btn_back = findViewById(R.id.btn_back);

        txvSumRateApp.setText(text);
        txvTitleResult.setText(text);

        /**
         * enable visualizer
         * */
        btn_enable_visualizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the player without finishing, so back returns to this screen.
                Intent intent = new Intent(ResultActivity.this, MusicPlayerActivity.class);
                startActivity(intent);
            }
        });

        /**
         * enable equalizer: opens the main screen
         * */
        btn_enable_equalizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the main screen tagged FROM=RSActivity and finishes this one, so it is
                // not left on the back stack.
                Intent intent = new Intent(ResultActivity.this, MainActivity.class);
                intent.putExtra("FROM", "RSActivity");
                startActivity(intent);
                finish();
            }
        });

        /**
         * back button
         * */
        btn_back.setOnClickListener(this);

        btnRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store listing for this app's own package name.
                Common.goToMarket(ResultActivity.this, getPackageName());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only btn_back uses this listener; the other buttons have their own anonymous listeners.
        if (view.getId()==R.id.btn_back) {
            onBackPressed();
        }
    }
}
