/*
 * Checks the settings tab's rows, the language and bonus-wall screens, and the notifications
 * posted from volume and phone-state broadcasts and by SupportService. Most tests open the main
 * screen through openSettings, which first empties Robolectric's queue of started services. Then
 * they tap a row and pop the next started activity, service or broadcast from the shadows to see
 * what the tap launched. Preference flags such as ENABLE_NOTI, RATED_APP and FIRSTMISS are set and
 * read through SharedPreferencesUtil. restoreLocale puts back the JVM default Locale after every
 * test.
 */
package com.normedor.increase.booster;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.normedor.increase.booster.activity.GuideActivity;
import com.normedor.increase.booster.activity.LanguageActivity;
import com.normedor.increase.booster.activity.MainActivity;
import com.normedor.increase.booster.activity.NoneActivity;
import com.normedor.increase.booster.activity.WallActivity;
import com.normedor.increase.booster.fragment.FragmentMode;
import com.normedor.increase.booster.librate.utils.SharedPreferencesUtil;
import com.normedor.increase.booster.service.MusicPlayerService;
import com.normedor.increase.booster.service.SupportService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12, 14, 15, 16 and the tips screen: the settings rows, language, bonus wall, notifications. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before the test body runs, so restoreLocale can
     * put it back.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** Opens the main screen as the launcher does, taps the Settings tab and forgets the services started so far. */
    private MainActivity openSettings() {
        // Every media source gets 30 s of length, so a MediaPlayer the main screen prepares has a
        // duration to report.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 10));
        // A created MusicPlayerService is in place before MainActivity opens, as in the other
        // tests that open it.
        Robolectric.buildService(MusicPlayerService.class).create();
        // An empty Intent carries no FROM_NOTI extras, so the screen opens as from the launcher.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.layout_setting).performClick();
        // Runs what the tab tap posted to the main looper.
        shadowOf(getMainLooper()).idle();
        // Each call pops one recorded start and the loop ends on null, so later
        // getNextStartedService calls see only the starts made by the row under test.
        while (shadowOf(app).getNextStartedService() != null) {
            // drained
        }
        return main;
    }

    private Intent nextActivity(Activity from, Class<?> cls) {
        // Pops the next activity start recorded for from; if there is none, next is null and the
        // component lookup throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void switchFlipsEnableNotiAndStopsThenStartsSupportService() {
        MainActivity main = openSettings();
        ImageView sw = main.findViewById(R.id.notification_on_off);
        assertEquals(R.drawable.background_on_off, shadowOf(sw.getDrawable()).getCreatedFromResId());
        // Baseline count of receivers for the volume action, taken before any tap.
        int volumeReceivers = volumeReceivers();

        // First tap: the switch goes off, stores ENABLE_NOTI false and stops SupportService.
        sw.performClick();
        assertFalse(SharedPreferencesUtil.isTagEnable(app, "ENABLE_NOTI", true));
        assertEquals(R.drawable.background_on_off_disable, shadowOf(sw.getDrawable()).getCreatedFromResId());
        assertEquals(SupportService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Second tap turns it on, starts SupportService and adds one volume receiver.
        sw.performClick();
        assertTrue(SharedPreferencesUtil.isTagEnable(app, "ENABLE_NOTI", false));
        assertEquals(R.drawable.background_on_off, shadowOf(sw.getDrawable()).getCreatedFromResId());
        assertEquals(SupportService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(volumeReceivers + 1, volumeReceivers());

        // Off again: the receivers it registered go.
        sw.performClick();
        assertEquals(volumeReceivers, volumeReceivers());
    }

    private int volumeReceivers() {
        // Counts the registered receivers that match the volume-changed action.
        return shadowOf(app).getReceiversForIntent(new Intent("android.media.VOLUME_CHANGED_ACTION")).size();
    }

    @Test
    public void createShortcutSendsInstallShortcutWithTheShortcutAction() {
        MainActivity main = openSettings();
        main.findViewById(R.id.create_shortcut).performClick();
        Intent sent = null;
        // Scans every broadcast sent so far and keeps the last install-shortcut one.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
                sent = i;
            }
        }
        Intent shortcut = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("com.normedor.increase.booster.shortcut", shortcut.getAction());
        assertEquals("Volume Booster", sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // getIdentifier turns the icon's full resource name back into an id to compare with
        // shortcut_192.
        assertEquals(R.drawable.shortcut_192, app.getResources().getIdentifier(icon.resourceName, null, null));
        assertEquals("Shortcut was created successly !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsOpenTipsBonusLanguagePolicyAndRate() {
        MainActivity main = openSettings();
        main.findViewById(R.id.setting_tip).performClick();
        // GuideActivity is built from the very Intent the tip row started.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, nextActivity(main, GuideActivity.class)).setup().get();
        guide.findViewById(R.id.btn_back_guide).performClick();
        assertTrue(guide.isFinishing());

        main.findViewById(R.id.setting__bonus).performClick();
        nextActivity(main, WallActivity.class);
        main.findViewById(R.id.setting_language).performClick();
        nextActivity(main, LanguageActivity.class);
        main.findViewById(R.id.setting_policy).performClick();
        // The policy row opens a view intent rather than an app screen, so only its action is
        // checked.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        main.findViewById(R.id.setting_rate).performClick();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        // The negative button leaves the main screen open and RATED_APP not stored as true.
        rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(main.isFinishing());
        assertFalse(SharedPreferencesUtil.isTagEnable(app, "RATED_APP", false));
    }

    @Test
    public void languageTapSwitchesTheAppLocaleAndReopensMain() {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ListView list = language.findViewById(R.id.language_list);
        // Two entries: position 0 switches to English and position 1 to Vietnamese, as the checks
        // below show.
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1);
        assertEquals("vi", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // getString now resolves from the Vietnamese resources.
        assertEquals("Ngôn ngữ", app.getString(R.string.setting_language));
        Intent main = nextActivity(language, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK makes the relaunched main screen replace the old task.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(language.isFinishing());

        // A fresh LanguageActivity, since the first one is finishing.
        LanguageActivity again = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ((ListView) again.findViewById(R.id.language_list)).performItemClick(null, 0, 0);
        assertEquals("en", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Language", app.getString(R.string.setting_language));
    }

    @Test
    public void wallListsTheJsonByPriorityOpensTheStoreAndEmptyJsonListsNothing() {
        // Three apps stored out of order, with priorities 3, 1 and 2.
        String json = "[{\"package_name\":\"p.three\",\"info\":\"\",\"icon\":\"\",\"priority\":\"3\",\"url\":\"\",\"name\":\"Three\"},"
                + "{\"package_name\":\"p.one\",\"info\":\"\",\"icon\":\"\",\"priority\":\"1\",\"url\":\"\",\"name\":\"One\"},"
                + "{\"package_name\":\"p.two\",\"info\":\"\",\"icon\":\"\",\"priority\":\"2\",\"url\":\"\",\"name\":\"Two\"}]";
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("more_app_json", json).commit();
        WallActivity wall = Robolectric.buildActivity(WallActivity.class).setup().get();
        GridView grid = wall.findViewById(R.id.grd_view_wall);
        // Cells appear in ascending priority: One (1), Two (2), Three (3).
        assertEquals(3, grid.getChildCount());
        String[] names = {"One", "Two", "Three"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.txv_name_wall)).getText().toString());
        }
        grid.getChildAt(0).performClick();
        // The first cell is the priority-1 entry, so its tap opens the store page for p.one.
        assertEquals("market://details?id=p.one", shadowOf(wall).getNextStartedActivity().getDataString());
        wall.findViewById(R.id.btn_back_wall).performClick();
        assertTrue(wall.isFinishing());

        // An empty JSON array gives an adapter with no items.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("more_app_json", "[]").commit();
        WallActivity empty = Robolectric.buildActivity(WallActivity.class).setup().get();
        assertEquals(0, ((GridView) empty.findViewById(R.id.grd_view_wall)).getAdapter().getCount());
    }

    @Test
    public void volumeChangePostsTheBoosterNotificationOnlyWhileEnabled() {
        // With ENABLE_NOTI false a volume change posts nothing; the idle lets the broadcast's
        // receivers run first.
        SharedPreferencesUtil.setTagEnable(app, "ENABLE_NOTI", false);
        app.sendBroadcast(new Intent(AudioManager.VOLUME_CHANGED_ACTION));
        shadowOf(getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications()).size());

        SharedPreferencesUtil.setTagEnable(app, "ENABLE_NOTI", true);
        app.sendBroadcast(new Intent(AudioManager.VOLUME_CHANGED_ACTION));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications()).size());
        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        // getSavedIntent recovers the Intent the PendingIntent wraps, showing where a tap on the
        // notification leads.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("FROM_NOTI_CHANGE_VOLUME", false));
    }

    private void phone(String state) {
        // Sends a phone-state change with the given EXTRA_STATE, then idles so it is handled
        // before the next one.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void ringThenIdlePostsMissedCallWhoseTapOpensModeAndDismissalClearsFirstMiss() {
        // Ringing, answered, then idle is a taken call, so no notification follows.
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(0, shadowOf(notifications()).size());

        // Ringing straight to idle is a missed call: one notification and FIRSTMISS set.
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(1, shadowOf(notifications()).size());
        assertTrue(SharedPreferencesUtil.isTagEnable(app, "FIRSTMISS", false));
        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        Intent dismiss = shadowOf(n.deleteIntent).getSavedIntent();
        assertEquals(NoneActivity.class.getName(), dismiss.getComponent().getClassName());
        // The delete intent opens NoneActivity; building it from that intent clears FIRSTMISS.
        Robolectric.buildActivity(NoneActivity.class, dismiss).setup();
        assertFalse(SharedPreferencesUtil.isTagEnable(app, "FIRSTMISS", true));

        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertTrue(tap.getBooleanExtra("FROM_NOTI_CALL", false));
        // The tap opens MainActivity with FROM_NOTI_CALL, which shows FragmentMode; the service is
        // created first, as elsewhere.
        Robolectric.buildService(MusicPlayerService.class).create();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.frame_container) instanceof FragmentMode);
    }

    @Test
    public void destroyedSupportServiceIsRestartedOnlyWhileEnabled() {
        ServiceController<SupportService> service = Robolectric.buildService(SupportService.class).create();
        // START_STICKY asks the system to recreate the service after its process is killed.
        assertEquals(Service.START_STICKY, service.get().onStartCommand(null, 0, 1));
        service.destroy();
        shadowOf(getMainLooper()).idle();
        // With ENABLE_NOTI not yet set false, destroying the service starts it again.
        assertEquals(SupportService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        SharedPreferencesUtil.setTagEnable(app, "ENABLE_NOTI", false);
        Robolectric.buildService(SupportService.class).create().destroy();
        shadowOf(getMainLooper()).idle();
        // The restart above was already popped, so null shows the second destroy started nothing.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
