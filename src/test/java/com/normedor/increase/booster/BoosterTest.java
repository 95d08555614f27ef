/*
 * Robolectric tests that drive MainActivity's Booster and Mode tabs, ResultActivity and
 * ShortcutActivity by clicks. They read the outcome from AudioManager stream volumes, from the
 * views and from the intents the screens start. setUp puts back the static Constant fields, since
 * static values outlive each activity. boost() walks the kind menu and polls the main looper until
 * a screen is launched. Time moves only when idle advances the paused main looper, so each wait in
 * a test is the delay the screens' own timers need.
 */
package com.normedor.increase.booster;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.normedor.increase.booster.activity.MainActivity;
import com.normedor.increase.booster.activity.MusicPlayerActivity;
import com.normedor.increase.booster.activity.ResultActivity;
import com.normedor.increase.booster.activity.ShortcutActivity;
import com.normedor.increase.booster.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3, 4, 11 and 13: the Booster tab, the result screen, the Mode tab and the home-screen
 * shortcut, run through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class BoosterTest {
    /**
     * Robolectric's shadowed audio service; the levels set here are the ones the screens read and
     * the asserts check.
     */
    private AudioManager audio;

    @Before
    public void setUp() {
        // The device's part: the ringtone can be played (half a second long).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // Static fields last as long as the test JVM, so they are put back before each test.
        Constant.currentPos = 0;
        Constant.canClickMenu = false;
    }

    private static void idle(long ms) {
        // Runs the posted tasks and timers that fall due within ms of simulated time on the paused
        // main looper.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the tab's opening work, posted after setup, finish.
        idle(500);
        return main;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks the kind in the menu, taps the booster and waits for the screen it opens. */
    private Intent boost(MainActivity main, int option) {
        main.findViewById(R.id.fr_choose_for_boosting).performClick();
        main.findViewById(option).performClick();
        main.findViewById(R.id.fr_booster_button).performClick();
        // Polls in 100 ms steps, up to 10 s of simulated time, and stops as soon as any activity
        // is started.
        for (int i = 0; i < 100 && shadowOf(main).peekNextStartedActivity() == null; i++) {
            idle(100);
        }
        // Takes the started intent off the queue, so a later getNextStartedActivity sees only what
        // follows; the result is null if nothing started in time.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void boosterTabRaisesTheChosenStreamAndOpensTheResultWithItsHeadroom() {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        MainActivity main = openMain();
        // On open: the five streams' share, 6 + 5 of 15 + 4 * 7 (the host's maxima), and its frame (0.255 * 37 = 9).
        assertEquals("25", text(main, R.id.txv_percent));
        ImageView frame = main.findViewById(R.id.imv_anim_boosting);
        assertEquals(R.drawable.circle_10, shadowOf(frame.getDrawable()).getCreatedFromResId());

        Intent result = boost(main, R.id.txt_option_music);
        assertEquals("Music", text(main, R.id.txv_current_kind));
        assertEquals("100", text(main, R.id.txv_percent));
        // Full volume gives frame 37; the drawable is one past the frame index, as circle_10 was
        // for frame 9.
        assertEquals(R.drawable.circle_38, shadowOf(frame.getDrawable()).getCreatedFromResId());
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Only the chosen stream is raised; the ring level stays where it was.
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // Music was at 6 of its 15, 40 %: the boost added the other 60 %.
        assertEquals(60, result.getIntExtra("PERCENT", -1));
    }

    @Test
    public void alarmBoostPlaysTheSampleLoudThenGivesMusicItsLevelBack() {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        MainActivity main = openMain();
        Intent result = boost(main, R.id.txt_option_alarm);
        // A result of 100 means the whole range of the alarm stream was added.
        assertEquals(100, result.getIntExtra("PERCENT", -1));
        // The sample plays on the music stream at the alarm's maximum, 7.
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Goes past the 500 ms the sample lasts, after which music is set back to the level it
        // had.
        idle(1000);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void leavingTheTabDuringABoostNeitherBoostsNorOpensTheResult() {
        MainActivity main = openMain();
        main.findViewById(R.id.fr_booster_button).performClick();
        idle(1000);
        // Switches tabs one second into the boost, before it ends.
        main.findViewById(R.id.layout_mode).performClick();
        // Five more seconds, so any pending boost step would have run by now.
        idle(5000);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void twoQuickTapsBoostOnce() {
        MainActivity main = openMain();
        main.findViewById(R.id.fr_booster_button).performClick();
        // The second click comes before any looper time has passed.
        main.findViewById(R.id.fr_booster_button).performClick();
        idle(10000);
        assertEquals(ResultActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Nothing is queued after the one result screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void resultScreenShowsThePercentAndOpensPlayerEqualizerAndStore() {
        // The 35 passed here is the percent the screen reports.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("PERCENT", 35);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        assertTrue(text(result, R.id.sum_rate_app).contains("35 %"));

        result.findViewById(R.id.btn_rate).performClick();
        Intent store = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link names this app's package.
        assertTrue(store.getDataString().contains("id=" + result.getPackageName()));

        result.findViewById(R.id.btn_enable_visualizer).performClick();
        assertEquals(MusicPlayerActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        result.findViewById(R.id.btn_enable_equalizer).performClick();
        Intent main = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The equalizer is reached through MainActivity, marked as coming from this screen, and
        // this screen closes.
        assertEquals("RSActivity", main.getStringExtra("FROM"));
        assertTrue(result.isFinishing());
    }

    @Test
    public void modeChosenInTheModeTabIsWhatTheShortcutBoosts() {
        MainActivity main = openMain();
        main.findViewById(R.id.layout_mode).performClick();
        idle(500);
        // Opening the Mode tab makes it tab 3.
        assertEquals(3, Constant.currentPos);
        ListView modes = main.findViewById(R.id.lv_mode);
        // Position 5 is checked before any choice is made.
        assertEquals(5, modes.getCheckedItemPosition());
        shadowOf(modes).performItemClick(3);
        // The ring level is set after the choice, at 6 of its 7.
        audio.setStreamVolume(AudioManager.STREAM_RING, 6, 0);

        Intent shortcut = new Intent("com.normedor.increase.booster.shortcut").addCategory(Intent.CATEGORY_DEFAULT);
        // Resolves the shortcut's action with the default category, as a launcher does, and checks
        // that it reaches ShortcutActivity.
        ResolveInfo target = main.getPackageManager().resolveActivity(shortcut, 0);
        assertEquals(ShortcutActivity.class.getName(), target.activityInfo.name);
        // Explicit class plus source bounds: without bounds the screen closes at once, as the last
        // test shows.
        shortcut.setClassName(main, target.activityInfo.name).setSourceBounds(new Rect(20, 40, 68, 88));
        ActivityController<ShortcutActivity> controller = Robolectric.buildActivity(ShortcutActivity.class, shortcut)
                .create().start().postCreate(null).resume();
        ShortcutActivity booster = controller.get();
        // Back is ignored while the booster grows and spins.
        booster.onBackPressed();
        assertFalse(booster.isFinishing());
        // The result text view doesn't exist yet.
        assertNull(booster.findViewById(R.id.txv_result));

        // Made visible, then given 7 s of simulated time for the growing and spinning booster to
        // finish.
        controller.visible();
        idle(7000);
        // Raised to 15, which the ring stream (maximum 7) holds as 7; music is not touched.
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("Volume Booster : Boosted 60 %", text(booster, R.id.txv_result));
        // Going to the app from the result opens MainActivity and closes the shortcut screen.
        booster.findViewById(R.id.ll_go_app).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(booster).getNextStartedActivity().getComponent().getClassName());
        assertTrue(booster.isFinishing());
    }

    @Test
    public void shortcutWithoutSourceBoundsClosesAtOnce() {
        Intent shortcut = new Intent("com.normedor.increase.booster.shortcut")
                .setClass(RuntimeEnvironment.getApplication(), ShortcutActivity.class);
        ShortcutActivity booster = Robolectric.buildActivity(ShortcutActivity.class, shortcut).create().get();
        // Finishes during create, before start or resume.
        assertTrue(booster.isFinishing());
    }
}
