/*
 * Builds the settings screen. Each row opens another activity, a web page, the rating flow or a
 * launcher shortcut, and a native ad is loaded into its container. The notification toggle keeps
 * its state under the ENABLE_NOTI preference key. On each tap it either starts SupportService and
 * registers three receivers, or stops the service and unregisters them. The receivers are held in
 * fields so that the off branch can unregister the exact instances the on branch created.
 */
package com.normedor.increase.booster.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.exploited.takeall.NativeAdsFBFragment;
import com.normedor.increase.booster.R;
import com.normedor.increase.booster.activity.GuideActivity;
import com.normedor.increase.booster.activity.LanguageActivity;
import com.normedor.increase.booster.activity.WallActivity;
import com.normedor.increase.booster.broadcast.MyCallReceiver;
import com.normedor.increase.booster.broadcast.RestartServiceReceiver;
import com.normedor.increase.booster.broadcast.VolumeBroadcast;
import com.normedor.increase.booster.librate.rateappv1.RateApp;
import com.normedor.increase.booster.librate.utils.SharedPreferencesUtil;
import com.normedor.increase.booster.service.SupportService;

public class SettingFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout setting__bonus, rlRating, rlLanguageSetting, rlPolicy, rlCreateShortCut, rlTips;
    private ImageView imv_back_settings;
    private LinearLayout native_ad_native_container;
    private ImageView imgNotification;
    /**
     * These three receivers are null until the toggle is switched on in this fragment instance.
     */
    private RestartServiceReceiver restartServiceReceiver;
    private VolumeBroadcast volumeBroadcast;
    private MyCallReceiver myCallReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        rlCreateShortCut = view.findViewById(R.id.create_shortcut);
        rlRating = view.findViewById(R.id.setting_rate);
        rlTips = view.findViewById(R.id.setting_tip);
        native_ad_native_container = view.findViewById(R.id.native_ad_native_container);
        // The ad container is looked up first, so the loader receives the view it fills.
        NativeAdsFBFragment.loadNativeAd(getActivity(), native_ad_native_container);
        setting__bonus = view.findViewById(R.id.setting__bonus);
        setting__bonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WallActivity.class);
                startActivity(intent);
            }
        });
        rlCreateShortCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addShortcut();
                // The shortcut request is a broadcast with no reply, so this message is shown
                // whether or not the launcher adds the shortcut.
                Toast.makeText(getActivity(), "Shortcut was created successly !!", Toast.LENGTH_SHORT).show();
            }
        });

        rlLanguageSetting = view.findViewById(R.id.setting_language);
        rlLanguageSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), LanguageActivity.class));
            }
        });

        rlPolicy = view.findViewById(R.id.setting_policy);
        rlPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://privacy-policy.example/";
                // ACTION_VIEW with an https URI lets the system pick an app, usually a browser, to
                // open the policy page.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });


        rlRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RateApp.đánhgiákhônglưu(getActivity());
            }
        });

        rlTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), GuideActivity.class);
                startActivity(i);
            }
        });
        imgNotification = view.findViewById(R.id.notification_on_off);
        // With no stored value the default is true, so a fresh install shows the toggle as on.
        if (SharedPreferencesUtil.isTagEnable(getActivity(), "ENABLE_NOTI", true)) {
            imgNotification.setImageResource(R.drawable.background_on_off);
        } else {
            imgNotification.setImageResource(R.drawable.background_on_off_disable);
        }
        imgNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch is chosen from the stored flag, not from the icon, so the icon and
                // the service always follow the saved state.
                if (SharedPreferencesUtil.isTagEnable(getActivity(), "ENABLE_NOTI", true)) {
                    imgNotification.setImageResource(R.drawable.background_on_off_disable);
                    //stop Service
                    try {
                        // The service is stopped first; if a later unregister throws, the catch
                        // still lets the flag be saved as disabled.
                        getActivity().stopService(new Intent(getActivity(), SupportService.class));
                        // Only the receivers that this toggle registered. Before it has registered
                        // any they are null, and the first call throws.
                        getActivity().unregisterReceiver(restartServiceReceiver);
                        getActivity().unregisterReceiver(volumeBroadcast);
                        getActivity().unregisterReceiver(myCallReceiver);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Records the disabled state under the same ENABLE_NOTI key, so the next tap
                    // takes the enable branch.
                    com.normedor.increase.booster.hepleradd.SharedPreferencesUtil.setTagEnable(getActivity(), "ENABLE_NOTI", false);
                } else {
                    imgNotification.setImageResource(R.drawable.background_on_off);
                    //Start Service
                    try {
                        getActivity().startService(new Intent(getActivity(), SupportService.class));
                        // Each registration uses a new receiver instance for the given action, kept
                        // so that turning the toggle off can unregister it.
                        getActivity().registerReceiver(restartServiceReceiver = new RestartServiceReceiver(), new IntentFilter("YouWillNeverKillMe"));
                        // Listens for system volume-change broadcasts.
                        getActivity().registerReceiver(volumeBroadcast = new VolumeBroadcast(), new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
                        // Listens for phone call state broadcasts.
                        getActivity().registerReceiver(myCallReceiver = new MyCallReceiver(), new IntentFilter("android.intent.action.PHONE_STATE"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Saved even when the registration above threw, because the catch only logs.
                    com.normedor.increase.booster.hepleradd.SharedPreferencesUtil.setTagEnable(getActivity(), "ENABLE_NOTI", true);
                }

            }
        });
        return view;
    }

    /**
     * Sends the launcher's legacy install-shortcut broadcast. The shortcut's own intent carries a
     * custom action with the DEFAULT category, and the launcher fires it when the icon is tapped.
     */
    private void addShortcut() {
        // Adds a shortcut on the home screen
        Intent shortcutIntent = new Intent();
        shortcutIntent.setAction("com.normedor.increase.booster.shortcut");
        shortcutIntent.addCategory(Intent.CATEGORY_DEFAULT);

        Intent addIntent = new Intent();
        // The inner intent is what the shortcut launches; the outer one only describes the
        // shortcut to the launcher (name, icon, target).
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Volume Booster");
        // The icon is passed as a resource reference resolved against this app's package, not as a
        // bitmap.
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(
                        getActivity().getApplicationContext(),
                        R.drawable.shortcut_192));

        // Asks the launcher not to add a second copy if one already exists.
        addIntent.putExtra("duplicate", false);  //may it's already there so don't duplicate
        addIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // The action is set last; the launcher only reacts to this INSTALL_SHORTCUT action.
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getActivity().sendBroadcast(addIntent);
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }
}
