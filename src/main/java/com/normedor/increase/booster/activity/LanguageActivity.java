/*
 * Shows a list of languages and, when one is tapped, switches the app's locale and restarts
 * MainActivity. onCreate runs initData before initView because initView sets the adapter that
 * initData creates. The tapped row's code goes to setLocale. setLocale changes the JVM default
 * locale and the application resources' configuration, then relaunches MainActivity in a cleared
 * task.
 */
package com.normedor.increase.booster.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.normedor.increase.booster.R;
import com.normedor.increase.booster.adapter.AdapterListLanguage;
import com.normedor.increase.booster.object.MyLanguage;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageActivity extends Activity {
    Locale myLocale;
    private ListView lvLanguage;
    private AdapterListLanguage mAdapter;
    private ArrayList<MyLanguage> arrLanguage;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the navigation bar colour needs Lollipop or later, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.color_nagava));
        }
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_language);
        initData();
        initView();
    }

    public void initData() {
        arrLanguage = new ArrayList<>();
        // Each entry pairs a display name with the language code that setLocale hands to Locale.
        // The list position of each entry is its row in the ListView.
        arrLanguage.add(new MyLanguage("English", "en"));
        arrLanguage.add(new MyLanguage("Tiếng Việt", "vi"));
        mAdapter = new AdapterListLanguage(arrLanguage, this);
    }

    public void initView() {
        lvLanguage = findViewById(R.id.language_list);
        lvLanguage.setAdapter(mAdapter);
        lvLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position i indexes arrLanguage directly, which holds because the
                // adapter was built from this same list.
                String code = arrLanguage.get(i).getStrCode();
                setLocale(code);
            }
        });
    }

    public void setLocale(String lang) {
        myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Resources res = getApplicationContext().getResources();
        // A copy of the current configuration is edited, so only the locale differs from what was
        // there.
        Configuration conf = new Configuration(res.getConfiguration());
        conf.setLocale(myLocale);
        // The application context's resources are updated, not just this activity's, so activities
        // created afterwards see the new language.
        res.updateConfiguration(conf, res.getDisplayMetrics());
        // Clearing the task creates MainActivity anew, in the new language.
        Intent refresh = new Intent(this, MainActivity.class);
        refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(refresh);
        finish();
    }

}
