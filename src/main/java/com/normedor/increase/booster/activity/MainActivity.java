/*
 * Runs the app's main screen: a bottom menu of five tabs swaps fragments into one container, next
 * to two ad buttons, a music player service and three broadcast receivers. onCreate starts the
 * services, builds one fragment per tab, wires each tab's click handler, and then lets
 * checkOpenMain pick the first fragment from the launch intent. The tab handlers share static
 * state in Constant: currentPos holds the tab each handler compares against (0 music, 1 equalizer,
 * 2 booster, 3 mode, 4 settings), and canClickMenu gates the mode, booster and equalizer tabs.
 * While Constant.editing is set, the key handlers swallow the volume keys. The receivers
 * registered in onCreate are unregistered in onDestroy.
 */
package com.normedor.increase.booster.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.normedor.increase.booster.modder.ModUtils;
import com.bloom.Hoko;
import com.exploited.takeall.BannerAds;
import com.exploited.takeall.DialogConfigMoreAppsAndNativeAds;
import com.flurry.android.FlurryAgent;
import com.normedor.increase.booster.R;
import com.normedor.increase.booster.broadcast.MyCallReceiver;
import com.normedor.increase.booster.broadcast.RestartServiceReceiver;
import com.normedor.increase.booster.broadcast.VolumeBroadcast;
import com.normedor.increase.booster.constant.Constant;
import com.normedor.increase.booster.fragment.EqualizerFragment;
import com.normedor.increase.booster.fragment.FragmentBooster;
import com.normedor.increase.booster.fragment.FragmentMode;
import com.normedor.increase.booster.fragment.MusicPlayerFragment;
import com.normedor.increase.booster.fragment.SettingFragment;
import com.normedor.increase.booster.librate.rateappv1.RateApp;
import com.normedor.increase.booster.librate.utils.SharedPreferencesUtil;
import com.normedor.increase.booster.service.MusicPlayerService;
import com.normedor.increase.booster.service.SupportService;
import com.normedor.increase.booster.utils.ScreenUtils;

public class MainActivity extends Activity implements EqualizerFragment.OnFragmentInteractionListener, View.OnClickListener {
    /**
     * Tab containers in the bottom menu; each one gets its own click listener in onCreate.
     */
    private RelativeLayout rlMusicPlayer, rlVolume, rlEqualizer, rlSettings, rlMode;
    /**
     * Replaced by a fresh instance on every switch to the equalizer tab, so this field always
     * refers to the equalizer fragment built most recently.
     */
    private EqualizerFragment equalizerFragment;
    private FragmentBooster fragmentBooster;
    private FragmentMode fragmentMode;
    private SettingFragment settingFragment;
    private MusicPlayerFragment musicPlayerFragment;
    /**
     * Underline markers below the tabs; every selection sets exactly one of them VISIBLE and the
     * rest INVISIBLE.
     */
    private ImageView lineMusic, lineEqualizer, lineBooster, lineSettings, lineMode;
    private ImageButton btn_ads, btn_gift;
    /**
     * imvBtnSettings is looked up with the same id as iconSettings, so both fields refer to one
     * view.
     */
    private ImageView iconMode, iconSettings, iconEqualizer, iconVolume, iconMusic, imvBtnSettings;
    /**
     * Scale animation that is replayed on the gift button each time the activity resumes.
     */
    private Animation shake;
    /**
     * Looping frame animation drawn on the ads button.
     */
    AnimationDrawable frameAnimation;
    /**
     * The receivers are kept in fields so that onDestroy can unregister the same instances that
     * onCreate registered.
     */
    private RestartServiceReceiver restartServiceReceiver;
    private VolumeBroadcast volumeBroadcast;
    private MyCallReceiver myCallReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the system UI flags before layout; onResume later applies the immersive flags
        // through showNavigationBar1.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_VISIBLE);
        // setNavigationBarColor exists only from API 21, so older devices keep their default bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_nagava));
        }

        Hoko.x(this);
        // A started service is not tied to this activity, so playback can go on while the user
        // moves between fragments.
        Intent playerService = new Intent(MainActivity.this, MusicPlayerService.class);
        startService(playerService);

        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        setContentView(R.layout.activity_main);
        BannerAds.loadBannerAds(this);
        // One instance per tab is created up front and reused by the replace transactions below,
        // so a fragment object, and its fields, survives tab switches for as long as this activity
        // lives.
        equalizerFragment = new EqualizerFragment();
        fragmentBooster = new FragmentBooster();
        fragmentMode = new FragmentMode();
        settingFragment = new SettingFragment();
        musicPlayerFragment = new MusicPlayerFragment();

        rlMode = findViewById(R.id.layout_mode);
        rlVolume = findViewById(R.id.layout_volume);
        rlMusicPlayer = findViewById(R.id.layout_visualizer);
        rlEqualizer = findViewById(R.id.layout_equalizer);
        rlSettings = findViewById(R.id.layout_setting);
        iconMode = findViewById(R.id.mode_icon);
        iconVolume = findViewById(R.id.volume_image);
        iconEqualizer = findViewById(R.id.equalizer_image);
        iconMusic = findViewById(R.id.imv_music);
        iconSettings = findViewById(R.id.imv_settings);
        lineMusic = findViewById(R.id.line_below_music);
        lineEqualizer = findViewById(R.id.line_below_equalizer);
        lineBooster = findViewById(R.id.line_below_booster);
        lineMode = findViewById(R.id.line_below_mode);
        lineSettings = findViewById(R.id.line_below_settings);
        imvBtnSettings = findViewById(R.id.imv_settings);
        btn_ads = findViewById(R.id.btn_ads);
        btn_gift = findViewById(R.id.btn_gift);
        // The animation resource is resolved by name at run time instead of through an R.anim
        // constant.
        shake = AnimationUtils.loadAnimation(this, ModUtils.getIdFromAnim(this, "appwall_ainm_scale"));
        // If the frame drawable can't be built or started, the exception is printed and the ads
        // button keeps its layout image, while the rest of onCreate still runs.
        try {
            frameAnimation = ModUtils.getFrame(this, 6);
            frameAnimation.setOneShot(false);

            btn_ads.setImageDrawable(frameAnimation);
            frameAnimation.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The initial menu state marks the booster tab, matching the currentPos of 2 set just
        // below.
        lineMusic.setVisibility(View.INVISIBLE);
        lineEqualizer.setVisibility(View.INVISIBLE);
        lineBooster.setVisibility(View.VISIBLE);
        lineMode.setVisibility(View.INVISIBLE);
        lineSettings.setVisibility(View.INVISIBLE);
        iconVolume.setImageResource(R.drawable.icon_booster_selected_vector);
        // currentPos and canClickMenu are static, so they outlive this instance; they are reset
        // here on each create so that the tab checks start from the booster tab.
        Constant.currentPos = 2;
        Constant.canClickMenu = true;
        // The service start and all three registrations share one try, so an exception from any of
        // them skips the steps after it; onDestroy wraps its unregister calls in a try of its own.
        try {
            startService(new Intent(MainActivity.this, SupportService.class));
            // Assigning inside the call stores each receiver in its field, which onDestroy needs.
            // The filters cover a custom action name, the system volume-change action and the
            // phone-state action.
            registerReceiver(restartServiceReceiver = new RestartServiceReceiver(), new IntentFilter("YouWillNeverKillMe"));
            registerReceiver(volumeBroadcast = new VolumeBroadcast(), new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
            registerReceiver(myCallReceiver = new MyCallReceiver(), new IntentFilter("android.intent.action.PHONE_STATE"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run after the fragments are created, because its branches use fragmentMode,
        // fragmentBooster and equalizerFragment.
        checkOpenMain();

        btn_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogConfigMoreAppsAndNativeAds.showAds(MainActivity.this);

            }
        });
        btn_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Hoko.loadAndShowAds("las_btn_ads_main", MainActivity.this);
            }
        });
        // Each tab handler follows one pattern: return early if the menu is locked, mark its own
        // underline and icon as selected, and then replace the container only if currentPos names
        // a different tab.
        rlMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Constant.canClickMenu) {
                    return;
                }
                lineMusic.setVisibility(View.INVISIBLE);
                lineEqualizer.setVisibility(View.INVISIBLE);
                lineBooster.setVisibility(View.INVISIBLE);
                lineMode.setVisibility(View.VISIBLE);
                lineSettings.setVisibility(View.INVISIBLE);
                iconEqualizer.setImageResource(R.drawable.icon_equalizer);
                iconMode.setImageResource(R.drawable.icon_mode_press);
                iconVolume.setImageResource(R.drawable.icon_booster_normal);
                iconSettings.setImageResource(R.drawable.ic_settings);
                iconMusic.setImageResource(R.drawable.icon_songs_list);

                // A value of 3 means the mode fragment is on screen, so the icons are redrawn
                // without a new transaction.
                if (Constant.currentPos != 3) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.frame_container, fragmentMode);
                    ft.commit();
                }

            }
        });


        // Booster tab, the tab selected when the screen first opens.
        rlVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Constant.canClickMenu) {
                    return;
                }
                lineMusic.setVisibility(View.INVISIBLE);
                lineEqualizer.setVisibility(View.INVISIBLE);
                lineBooster.setVisibility(View.VISIBLE);
                lineMode.setVisibility(View.INVISIBLE);
                lineSettings.setVisibility(View.INVISIBLE);
                iconEqualizer.setImageResource(R.drawable.icon_equalizer);
                iconMode.setImageResource(R.drawable.icon_mode);
                iconSettings.setImageResource(R.drawable.ic_settings);
                iconVolume.setImageResource(R.drawable.icon_booster_selected_vector);
                iconMusic.setImageResource(R.drawable.icon_songs_list);

                // From the start state, where currentPos is 2, tapping this tab only redraws the
                // icons and commits no transaction.
                if (Constant.currentPos != 2) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.frame_container, fragmentBooster);
                    ft.commit();
                }

            }
        });
        // Unlike the mode, booster and equalizer tabs, this handler doesn't consult
        // Constant.canClickMenu.
        rlMusicPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lineMusic.setVisibility(View.VISIBLE);
                lineEqualizer.setVisibility(View.INVISIBLE);
                lineBooster.setVisibility(View.INVISIBLE);
                lineMode.setVisibility(View.INVISIBLE);
                lineSettings.setVisibility(View.INVISIBLE);
                iconEqualizer.setImageResource(R.drawable.icon_equalizer);
                iconMode.setImageResource(R.drawable.icon_mode);
                iconVolume.setImageResource(R.drawable.icon_booster_normal);
                iconSettings.setImageResource(R.drawable.ic_settings);
                iconMusic.setImageResource(R.drawable.icon_songs_list_selected);

                // Example: from the start state currentPos is 2, so a tap replaces the container
                // with musicPlayerFragment and sets currentPos to 0, and a second tap finds 0 and
                // only redraws the icons.
                if (Constant.currentPos != 0) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.frame_container, musicPlayerFragment);
                    ft.commit();
                    Constant.currentPos = 0;
                }

            }
        });
        rlEqualizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Constant.canClickMenu) {
                    return;
                }
                lineMusic.setVisibility(View.INVISIBLE);
                lineEqualizer.setVisibility(View.VISIBLE);
                lineBooster.setVisibility(View.INVISIBLE);
                lineMode.setVisibility(View.INVISIBLE);
                lineSettings.setVisibility(View.INVISIBLE);
                iconEqualizer.setImageResource(R.drawable.icon_equalizer_press);
                iconMode.setImageResource(R.drawable.icon_mode);
                iconVolume.setImageResource(R.drawable.icon_booster_normal);
                iconSettings.setImageResource(R.drawable.ic_settings);
                iconMusic.setImageResource(R.drawable.icon_songs_list);

                if (Constant.currentPos != 1) {
                    // A new instance on every visit means the equalizer fragment builds its state
                    // from scratch each time the tab is opened.
                    equalizerFragment = new EqualizerFragment();
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.frame_container, equalizerFragment);
                    ft.commit();
                    Constant.currentPos = 1;
                }

            }
        });
        // Settings does all its work, icon updates included, only when it isn't already the
        // current tab; it also switches the settings image to its active drawable.
        rlSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.currentPos != 4) {
                    lineMusic.setVisibility(View.INVISIBLE);
                    lineEqualizer.setVisibility(View.INVISIBLE);
                    lineBooster.setVisibility(View.INVISIBLE);
                    lineMode.setVisibility(View.INVISIBLE);
                    lineSettings.setVisibility(View.VISIBLE);
                    iconEqualizer.setImageResource(R.drawable.icon_equalizer);
                    iconMode.setImageResource(R.drawable.icon_mode);
                    iconVolume.setImageResource(R.drawable.icon_booster_normal);
                    iconMusic.setImageResource(R.drawable.icon_songs_list);
                    imvBtnSettings.setVisibility(View.VISIBLE);
                    imvBtnSettings.setImageResource(R.drawable.ic_settings_active);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.frame_container, settingFragment);
                    ft.commit();
                    Constant.currentPos = 4;
                }

            }
        });
        initCurrentValue();

    }

    public void initCurrentValue() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume because the system or other screens may have changed the
        // window's UI flags while this activity was in the background.
        showNavigationBar1();
        try {

            // The gift button's animation restarts on each resume; a failure in it or in the
            // fullscreen call is printed and ignored.
            btn_gift.startAnimation(shake);
            ScreenUtils.FullScreencall(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the screen density on every resume.
        Log.e("checker", "my deviceDensity : " + ScreenUtils.getDeviceDensity(this));

    }

    @Override
    protected void onDestroy() {
        // The receivers registered in onCreate go with this activity.
        try {
            unregisterReceiver(restartServiceReceiver);
            unregisterReceiver(volumeBroadcast);
            unregisterReceiver(myCallReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The receivers are unregistered before the superclass tears the activity down.
        super.onDestroy();
    }

    /**
     * Picks the first fragment from the launch intent's extras, checked in order: FROM_NOTI_CALL
     * true shows the mode fragment, FROM_NOTI_CHANGE_VOLUME true shows booster, a FROM value of
     * "RSActivity" shows the equalizer, and anything else shows booster. The menu state set
     * earlier in onCreate still marks the booster tab whichever fragment is chosen.
     */
    public void checkOpenMain() {
        Intent intent = getIntent();
        if (intent != null) {
            boolean fromNotiMissCall = intent.getBooleanExtra("FROM_NOTI_CALL", false);
            if (fromNotiMissCall) {
                Log.e("test_ads", "show ads tu miss call");


                // Clears the FIRSTMISS tag in shared preferences before the mode fragment is
                // shown.
                SharedPreferencesUtil.setTagEnable(this, "FIRSTMISS", false);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.frame_container, fragmentMode);
                ft.commit();

            } else {
                Log.e("test_ads", "noti khac null");
                boolean fromNotiChangeVolume = intent.getBooleanExtra("FROM_NOTI_CHANGE_VOLUME", false);
                if (fromNotiChangeVolume) {
                    Log.e("test_ads", "show ads tu volume change noti");

                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.frame_container, fragmentBooster);
                    ft.commit();
                } else {
                    // Example: FROM set to "rsactivity" still matches below, because the
                    // comparison ignores case; a missing FROM falls through to booster.
                    String data = intent.getStringExtra("FROM");
                    if (data != null) {
                        if (data.equalsIgnoreCase("RSActivity")) {
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            ft.replace(R.id.frame_container, equalizerFragment);
                            ft.commit();
                        } else {
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            ft.replace(R.id.frame_container, fragmentBooster);
                            ft.commit();
                        }
                    } else {
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.replace(R.id.frame_container, fragmentBooster);
                        ft.commit();
                    }
                }
            }
        } else {
            // This branch builds a new FragmentBooster instead of reusing the fragmentBooster
            // field.
            Fragment newFragment = new FragmentBooster();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_container, newFragment);
            transaction.commit();
        }

    }

    /**
     * While Constant.editing is true, both the press and the release of the volume up and down
     * keys are consumed here, so the event is not passed on to the default handling; all other
     * keys pass through unchanged.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!Constant.editing) {
            return super.dispatchKeyEvent(event);
        } else {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    return true;
                default:
                    return super.dispatchKeyEvent(event);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("test", "onKeyDown");
        // When no editing is in progress, every key follows the default Activity handling.
        if (!Constant.editing) {
            return super.onKeyDown(keyCode, event);
        } else {
            Log.e("test", "not key down not edtting");
            // The volume keys are consumed; every other key, Back among them, is handled as usual.
            return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                    || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                    || super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Back doesn't call super, so the activity is not finished here; what Back does is left
     * entirely to the RateApp call.
     */
    @Override
    public void onBackPressed() {
        RateApp.đánhgiácólưu(this);
    }

    /**
     * Required by EqualizerFragment.OnFragmentInteractionListener; the uri is ignored.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Does the same as the settings tab handler, but for a click on imv_settings it always
     * replaces the fragment and leaves currentPos unchanged.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imv_settings) {
            lineMusic.setVisibility(View.INVISIBLE);
            lineEqualizer.setVisibility(View.INVISIBLE);
            lineBooster.setVisibility(View.INVISIBLE);
            lineMode.setVisibility(View.INVISIBLE);
            lineSettings.setVisibility(View.VISIBLE);
            iconEqualizer.setImageResource(R.drawable.icon_equalizer);
            iconMode.setImageResource(R.drawable.icon_mode);
            iconVolume.setImageResource(R.drawable.icon_booster_normal);
            iconMusic.setImageResource(R.drawable.icon_songs_list);
            imvBtnSettings.setVisibility(View.VISIBLE);
            imvBtnSettings.setImageResource(R.drawable.ic_settings_active); // active
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.frame_container, settingFragment);
            ft.commit();
        }
    }

    /**
     * Lets content lay out behind the system bars with sticky immersive mode. Because the flags
     * applied here never include FULLSCREEN, every visibility callback passes the check below and
     * puts this same flag set back.
     */
    private void showNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);



        // Re-apply the flags whenever the system clears the fullscreen flag.
        final View decorView = getWindow().getDecorView();
        // A view holds one such listener, so this replaces any listener set by the other
        // navigation-bar methods.
        decorView.setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {

                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Note that system bars will only be "visible" if none of the
                        // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.

                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {

                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

                        }

                    }

                });

    }

    /**
     * Like showNavigationBar, but also adds HIDE_NAVIGATION so the navigation bar is hidden; the
     * KITKAT check matches the API level where IMMERSIVE_STICKY was added.
     */
    private void hideNavigationBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);



            // This snippet hides the navigation bar.
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener
                    (new View.OnSystemUiVisibilityChangeListener() {

                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // Note that system bars will only be "visible" if none of the
                            // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.

                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {

                                // The HIDE_NAVIGATION flag is applied again here, so the bar hides
                                // once more after the system shows it.
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

                            }

                        }

                    });

        }
    }

    /**
     * Called from each onResume. SYSTEM_UI_FLAG_VISIBLE is zero, so ORing it in changes nothing,
     * and the applied set equals showNavigationBar's, except that this one runs only on KITKAT or
     * later.
     */
    private void showNavigationBar1() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

                    | View.SYSTEM_UI_FLAG_VISIBLE

                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);



            // Re-apply the flags whenever the system clears the fullscreen flag.
            final View decorView = getWindow().getDecorView();
            // Replaces any earlier visibility listener on the decor view, so the flags kept in
            // effect are the ones from the method that ran last.
            decorView.setOnSystemUiVisibilityChangeListener
                    (new View.OnSystemUiVisibilityChangeListener() {

                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // Note that system bars will only be "visible" if none of the
                            // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.

                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {

                                // As in the other methods, this applied set lacks FULLSCREEN, so
                                // each later visibility change with FULLSCREEN clear applies it
                                // once more.
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

                                        | View.SYSTEM_UI_FLAG_VISIBLE

                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

                            }

                        }

                    });

        }
    }
}
