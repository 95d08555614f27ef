/*
 * Robolectric tests that check how slider, switch, dial and spinner input on the two screens
 * reaches the effect objects of one MusicPlayerService and the strings SharedPreferencesUtil
 * stores. createService builds the service first and feeds its Equalizer the ranges a device would
 * report, so the screens build their sliders and preset list from those values. Each test then
 * opens a screen, acts through touches or clicks, idles the main looper and reads back band
 * levels, effect settings and stored values. Slider progress p maps to a level of -1500 + 30 * p
 * millibels.
 */
package com.normedor.increase.booster;

import android.app.Activity;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.normedor.increase.booster.activity.MainActivity;
import com.normedor.increase.booster.activity.MusicPlayerActivity;
import com.normedor.increase.booster.service.MusicPlayerService;
import com.normedor.increase.booster.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 5 and 6: the Equalizer tab of MainActivity and the bass booster tab of the player, on the
 * effects of the created MusicPlayerService.
 */
@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {
    /**
     * Slider ids in band order; index i is equalizer band i.
     */
    private static final int[] BARS = {R.id.eq_band50hz_seekbar, R.id.eq_band130hz_seekbar,
            R.id.eq_band320hz_seekbar, R.id.eq_band800hz_seekbar, R.id.eq_band2khz_seekbar};

    private MusicPlayerService service;
    private Equalizer eq;

    @Before
    public void createService() {
        // Android creates the service after MainActivity starts it, before any tab is opened.
        service = Robolectric.buildService(MusicPlayerService.class).create().get();
        // This is the same Equalizer the screens later use, so the asserts read what the screens
        // set.
        eq = service.getEqualizer();
        // The device's part: level range -15..+15 dB, the band centres and two presets.
        eq.setParameter(new int[]{Equalizer.PARAM_LEVEL_RANGE}, new short[]{-1500, 1500});
        int[] hz = {60, 230, 910, 3600, 14000};
        for (int i = 0; i < hz.length; i++) {
            // Centre frequencies are given in milliHertz, hence the * 1000.
            eq.setParameter(new int[]{Equalizer.PARAM_CENTER_FREQ, i}, new int[]{hz[i] * 1000});
        }
        // Two presets, which the preset spinner lists after Custom.
        eq.setParameter(Equalizer.PARAM_GET_NUM_OF_PRESETS, (short) 2);
    }

    @After
    public void unregisterService() {
        // The service is on the default EventBus; leaving it registered would keep it receiving
        // events in later tests.
        EventBus.getDefault().unregister(service);
    }

    private static void idle() {
        // One simulated second on the paused main looper, for posted UI work.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static MainActivity openEqualizerTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_equalizer).performClick();
        idle();
        return main;
    }

    private static MusicPlayerActivity openBassTab() {
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        player.findViewById(R.id.rl_bass_booster).performClick();
        idle();
        return player;
    }

    private static void touch(View view, float x, float y) {
        // A down and then an up 50 ms later at the same point: a tap that sets the value at one
        // spot.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bandSliderSetsLevelLabelAndRow() {
        MainActivity main = openEqualizerTab();
        View bar = main.findViewById(R.id.eq_band130hz_seekbar);

        // a fifth of the way down the slider: progress 80 of 100, -1500 + 3000 * 80 / 100 = 900 mB
        touch(bar, bar.getWidth() / 2f, bar.getHeight() * 0.205f);

        assertEquals(900, eq.getBandLevel((short) 1));
        assertEquals("+9 db", text(main, R.id.eq_band130hz_gain_text));
        // Slider positions are stored as strings under row_ plus the band index.
        assertEquals("80", SharedPreferencesUtil.mSP.getString("row_1", null));
        // A slider moved by hand makes the setting custom, stored as "0".
        assertEquals("0", SharedPreferencesUtil.getIsPresetEqualizer());
    }

    @Test
    public void reopeningRestoresStoredSliders() {
        for (int i = 0; i < BARS.length; i++) {
            SharedPreferencesUtil.mEditor.putString("row_" + i, "20");
        }
        // commit writes at once, so the screen reads these values when it opens.
        SharedPreferencesUtil.mEditor.commit();

        MainActivity main = openEqualizerTab();

        for (int i = 0; i < BARS.length; i++) {
            assertEquals(20, ((SeekBar) main.findViewById(BARS[i])).getProgress());
            // 20 stands for -1500 + 30 * 20 = -900 mB, shown as -9 dB.
            assertEquals(-900, eq.getBandLevel((short) i));
        }
        assertEquals("-9 db", text(main, R.id.eq_band50hz_gain_text));
    }

    @Test
    public void presetChoiceMovesSliders() {
        MainActivity main = openEqualizerTab();
        Spinner spinner = main.findViewById(R.id.spinnerPreset);
        assertEquals(3, spinner.getCount()); // Custom + the two presets
        // Robolectric's equalizer keeps its band levels on usePreset: put the preset's levels in
        // place, as the device does.
        short[] preset = {600, -300, 0, 300, 1500};
        for (short i = 0; i < preset.length; i++) {
            eq.setBandLevel(i, preset[i]);
        }

        // Position 2 is the second preset: position 0 is Custom, so the equalizer's preset index
        // is one less.
        spinner.setSelection(2);
        idle();

        assertEquals(1, eq.getCurrentPreset());
        // Progress is (level + 1500) / 30: 600 gives 70, -300 gives 40 and 1500 gives 100.
        int[] progress = {70, 40, 50, 60, 100};
        for (int i = 0; i < BARS.length; i++) {
            assertEquals(progress[i], ((SeekBar) main.findViewById(BARS[i])).getProgress());
            assertEquals(preset[i], eq.getBandLevel((short) i));
        }
        assertEquals("60", SharedPreferencesUtil.mSP.getString("row_3", null));
        assertEquals("2", SharedPreferencesUtil.getPositionPresetEqualizer());
        assertEquals("1", SharedPreferencesUtil.getIsPresetEqualizer());

        // One step up on the first slider, 70 to 71, makes the setting custom.
        View bar = main.findViewById(BARS[0]);
        // 0.295 of the height: 100 - (int) 29.5 = 71.
        touch(bar, bar.getWidth() / 2f, bar.getHeight() * 0.295f);
        idle();
        assertEquals(71, ((SeekBar) bar).getProgress());
        assertEquals("0", SharedPreferencesUtil.getIsPresetEqualizer());
        // Going custom also puts the stored spinner position back to 0.
        assertEquals("0", SharedPreferencesUtil.getPositionPresetEqualizer());
    }

    @Test
    public void switchOffDisablesEqualizerAndSliders() {
        MainActivity main = openEqualizerTab();
        // The tab opens with the equalizer on.
        assertTrue(eq.getEnabled());

        main.findViewById(R.id.image_on_off).performClick();

        assertEquals("0", SharedPreferencesUtil.getTurnOnOffEqualizer());
        assertFalse(eq.getEnabled());
        for (int id : BARS) {
            // Every band slider follows the switch.
            assertFalse(main.findViewById(id).isEnabled());
        }
    }

    @Test
    public void bassDialStoresProgressAndSetsStrength() {
        MusicPlayerActivity player = openBassTab();
        View dial = player.findViewById(R.id.cc_basss);

        // the top of the dial is half way round its arc: 500 of 1000, strength 500 * 18 / 1000
        touch(dial, dial.getWidth() / 2f, 1);

        // Stored as the dial's raw 0..1000 progress, as a string.
        assertEquals("500", SharedPreferencesUtil.getProgressBassBooster());
        assertEquals(9, service.getmBassBooster().getRoundedStrength());
    }

    @Test
    public void reverbChoiceStoresIndexAndSetsPreset() {
        MusicPlayerActivity player = openBassTab();
        Spinner spinner = player.findViewById(R.id.spinnerPreset);

        spinner.setSelection(3);
        idle();

        // The stored value is the spinner position, not the preset constant.
        assertEquals("3", SharedPreferencesUtil.getPresetReverb());
        assertEquals(PresetReverb.PRESET_MEDIUMHALL, service.getmReverb().getPreset());
    }
}
