/*
 * Shows a grid of apps built from a JSON array that AdConfig.getMoreApp returns, ordered by
 * numeric priority, with a back button that closes the screen. The layout and view ids are looked
 * up by name through ModUtils. The parsed apps go into a static list that is cleared and refilled
 * on each load, and the adapter receives that same list.
 */
package com.normedor.increase.booster.activity;

import a.a.AdConfig;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import com.normedor.increase.booster.modder.ModUtils;
import com.normedor.increase.booster.adapter.WallAdapter;
import com.normedor.increase.booster.object.MoreApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallActivity extends Activity implements View.OnClickListener {
    /**
     * Last raw JSON string read from AdConfig, kept in a static field.
     */
    public static String moreapp = "";
    /**
     * Shared list that each load clears and refills in place.
     */
    public static ArrayList<MoreApp> arrMoreApp = new ArrayList<>();
    ImageButton btn_back;
    GridView grd_view_wall;
    WallAdapter wallAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ModUtils.getIdLayout(this, "activity_wall"));
        findview();
    }

    public void findview() {
        btn_back = findViewById(ModUtils.findViewId(this, "btn_back_wall"));
        grd_view_wall = findViewById(ModUtils.findViewId(this, "grd_view_wall"));
        btn_back.setOnClickListener(this);

        // The list is parsed before the adapter is built, so the grid shows it from the first
        // layout pass.
        wallAdapter = new WallAdapter(this, loadMoreAppAndNative(this));
        grd_view_wall.setAdapter(wallAdapter);
    }

    public ArrayList<MoreApp> loadMoreAppAndNative(Activity mContext) {
        // The field starts non-null, so this branch runs on each load.
        if (arrMoreApp != null) {
            arrMoreApp.clear();
            Log.e("list_app_regex_moreapp" , ""+ AdConfig.getMoreApp(mContext));
            moreapp= AdConfig.getMoreApp(mContext);
            Log.e("list_app_more_app" , ""+ moreapp);
            try {
                // A string that is not a JSON array, or an entry missing any of the six keys, ends
                // parsing at the catch; apps added before that stay in the list.
                JSONArray jsonArray = new JSONArray(moreapp);
                for(int i =0; i<jsonArray.length();i++){
                    JSONObject myObject = jsonArray.getJSONObject(i);
                    String pkm = myObject.getString("package_name");
                    String des = myObject.getString("info");
                    String linkIcon = myObject.getString("icon");
                    String priority = myObject.getString("priority");
                    String urlbanner = myObject.getString("url");
                    String nameApp = myObject.getString("name");
                    Log.e("list_app_test_more_app","priority : "+priority);
                    Log.e("list_app_test_more_app","pkm : "+pkm);
                    Log.e("list_app_test_more_app","urlBanner : "+urlbanner);
                    // Constructor order is package, icon, info, url, name, priority, not the order
                    // the keys are read in.
                    arrMoreApp.add(new MoreApp(pkm , linkIcon , des ,urlbanner ,nameApp , priority));
                    // Re-sorted after each add, so the list stays ordered at every step. Priority
                    // is compared as a number, so "9" sorts before "10".
                    Collections.sort(arrMoreApp, new Comparator<MoreApp>() {
                        @Override
                        public int compare(MoreApp app1, MoreApp app2) {

                            return Integer.valueOf(app1.getPriority()).compareTo(Integer.valueOf(app2.getPriority()));
                        }
                    });
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

        Log.e("list_app_regex_moreapp" , "check");
        if (arrMoreApp.isEmpty()) {
            Log.e("list_app_regex_moreapp" , "empty");
        }
        else Log.e("list_app_regex_moreapp" , "haveapp");

        // Returns the static list itself, so later loads change what earlier callers hold.
        return arrMoreApp;
    }
    @Override
    public void onClick(View view) {
        // Compared by reference to the back button found in findview.
        if(view == btn_back){
            finish();
        }
    }
}
