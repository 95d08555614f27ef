/*
 * Robolectric tests of the BaseAppMain permission gate, of MainActivity's tabs, Back prompt and
 * rating, and of TestAdsActivity's layout. The gate tests either grant permissions on the shadow
 * application or answer the gate's request through answer(), which replays the system's result
 * intent. MainActivity is opened after its player service is created, and each tab switch is
 * checked through the fragment in frame_container, the one visible underline and the tab icon. The
 * dialog tests read the latest AlertDialog, press its buttons and check whether the activity
 * finishes.
 */
package com.normedor.increase.booster;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennezo.BaseAppMain;
import com.normedor.increase.booster.activity.MainActivity;
import com.normedor.increase.booster.activity.TestAdsActivity;
import com.normedor.increase.booster.constant.Constant;
import com.normedor.increase.booster.fragment.EqualizerFragment;
import com.normedor.increase.booster.fragment.FragmentBooster;
import com.normedor.increase.booster.fragment.SettingFragment;
import com.normedor.increase.booster.service.MusicPlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2 and the ads test screen: the launcher gate, the main screen's tabs, Back and rating. */
@RunWith(RobolectricTestRunner.class)
public class LauncherMainTest {
    /**
     * Granting these seven is enough for the gate to open the main screen without asking.
     */
    private static final String[] ALL = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
            "com.android.launcher.permission.INSTALL_SHORTCUT", Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.SYSTEM_ALERT_WINDOW};
    /**
     * Extra keys of the intent the system's permission screen returns; Activity reads them back
     * into onRequestPermissionsResult.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    @Before
    public void reset() {
        Constant.editing = false;
        Constant.currentPos = 0;
        // Played media lasts 30 s and takes 10 ms to prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 10));
    }

    private static void assertOpensMain(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The gate closes itself as it hands over.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gateWithAllPermissionsOpensMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        BaseAppMain gate = Robolectric.buildActivity(BaseAppMain.class).setup().get();
        assertOpensMain(gate);
        // There is no request at all when everything is already granted.
        assertNull(shadowOf(gate).getLastRequestedPermission());
    }

    /** Answers the pending permission request as the system does, every permission with the same result. */
    private static void answer(BaseAppMain gate, int result) {
        // The request shows up as a started activity with the system's request-permissions action.
        Intent request = shadowOf(gate).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] names = request.getStringArrayExtra(NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // Delivered as the activity result of that request, which is the path Activity takes to
        // call onRequestPermissionsResult.
        shadowOf(gate).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, names).putExtra(RESULTS, results));
    }

    @Test
    public void gateAsksWith101AndAsksAgainOnDenialUntilGranted() {
        BaseAppMain gate = Robolectric.buildActivity(BaseAppMain.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(gate).getLastRequestedPermission();
        assertEquals(101, first.requestCode);
        assertTrue(Arrays.asList(first.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));

        answer(gate, PackageManager.PERMISSION_DENIED);
        ShadowActivity.PermissionsRequest again = shadowOf(gate).getLastRequestedPermission();
        // A denial leads to a new request object, and the gate stays open.
        assertNotSame(first, again);
        assertEquals(101, again.requestCode);
        assertFalse(gate.isFinishing());

        answer(gate, PackageManager.PERMISSION_GRANTED);
        assertOpensMain(gate);
    }

    private static MainActivity openMain() {
        // Android creates the player service MainActivity starts; the equalizer reads its effects.
        Robolectric.buildService(MusicPlayerService.class).create();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // Runs everything that was posted during setup.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private static void assertTab(MainActivity main, Class<?> fragment, int line, int icon, int iconRes) {
        assertTrue(fragment.isInstance(main.getFragmentManager().findFragmentById(R.id.frame_container)));
        int[] lines = {R.id.line_below_music, R.id.line_below_equalizer, R.id.line_below_booster,
                R.id.line_below_mode, R.id.line_below_settings};
        for (int id : lines) {
            // Unselected tabs hide their underline as INVISIBLE, not GONE.
            assertEquals(id == line ? View.VISIBLE : View.INVISIBLE, main.findViewById(id).getVisibility());
        }
        ImageView iv = main.findViewById(icon);
        assertEquals(iconRes, shadowOf(iv.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void mainShowsBoosterFirstAndTabsSwapFragmentAndHighlight() {
        MainActivity main = openMain();
        assertTab(main, FragmentBooster.class, R.id.line_below_booster, R.id.volume_image,
                R.drawable.icon_booster_selected_vector);
        AnimationDrawable ads = (AnimationDrawable) ((ImageView) main.findViewById(R.id.btn_ads)).getDrawable();
        // The ads button runs a six-frame animation, and the gift button has a view animation set.
        assertEquals(6, ads.getNumberOfFrames());
        assertTrue(ads.isRunning());
        assertTrue(main.findViewById(R.id.btn_gift).getAnimation() != null);

        main.findViewById(R.id.layout_equalizer).performClick();
        shadowOf(getMainLooper()).idle();
        assertTab(main, EqualizerFragment.class, R.id.line_below_equalizer, R.id.equalizer_image,
                R.drawable.icon_equalizer_press);
        // Constant.currentPos follows the tab: the equalizer is 1 and the settings are 4.
        assertEquals(1, Constant.currentPos);

        main.findViewById(R.id.layout_setting).performClick();
        shadowOf(getMainLooper()).idle();
        assertTab(main, SettingFragment.class, R.id.line_below_settings, R.id.imv_settings,
                R.drawable.ic_settings_active);
        ImageView equalizerIcon = main.findViewById(R.id.equalizer_image);
        // Leaving a tab puts its icon back to the unselected drawable.
        assertEquals(R.drawable.icon_equalizer, shadowOf(equalizerIcon.getDrawable()).getCreatedFromResId());
        assertEquals(4, Constant.currentPos);
    }

    @Test
    public void backAsksToRateAndExitLeaves() {
        MainActivity main = openMain();
        main.onBackPressed();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The first Back only asks; it doesn't close the screen.
        assertFalse(main.isFinishing());

        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratingOpensStoreAndIsSavedSoLaterBackLeaves() {
        MainActivity main = openMain();
        main.onBackPressed();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        // Rating keeps the screen open.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // The rating is remembered: the second Back shows no new prompt and leaves.
        assertSame(prompt, ShadowAlertDialog.getLatestDialog());
        assertTrue(main.isFinishing());
    }

    @Test
    public void testAdsScreenShowsItsLayout() {
        TestAdsActivity ads = Robolectric.buildActivity(TestAdsActivity.class).setup().get();
        ViewGroup content = ads.findViewById(android.R.id.content);
        // The layout's root is the first child of the content view, and the label is its first
        // child.
        TextView label = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(ads.getString(R.string.test_ads_label), label.getText().toString());
    }
}
