package com.normedor.increase.booster.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Equalizer, bass booster, virtualizer and reverb settings, all kept as strings. The constructor
 * opens the preferences and sets mSP and mEditor, which the static methods and EqualizerFragment
 * (row_0..row_4) use.
 */
public class SharedPreferencesUtil {
    public static final String PREF_NAME = "volume_booster_equalizer";

    private static final String TURN_ON_OFF_EQUALIZER = "turn_on_off_equalizer";
    private static final String PRESET_REVERB = "number_preset_reverb";
    private static final String PROGRESS_BASS_BOOSTER = "number_progress_bass_booster";
    private static final String PROGRESS_VIRTUALIZER = "number_progress_virtualizer";
    private static final String IS_PRESET_EQUALIZER = "is_custom_equalizer";
    private static final String POSITION_PRESET_EQUALIZER = "position_preset_equalizer";

    public static SharedPreferences mSP;
    public static SharedPreferences.Editor mEditor;

    public SharedPreferencesUtil(Context context) {
        mSP = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        mEditor = mSP.edit();
    }

    private static void putString(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    // "1" on, "0" off
    public static String getTurnOnOffEqualizer() {
        return mSP.getString(TURN_ON_OFF_EQUALIZER, "1");
    }

    public static void setTurnOnOffEqualizer(String value) {
        putString(TURN_ON_OFF_EQUALIZER, value);
    }

    // spinner index 0..6 of the reverb presets
    public static String getPresetReverb() {
        return mSP.getString(PRESET_REVERB, "0");
    }

    public static void setPresetReverb(String value) {
        putString(PRESET_REVERB, value);
    }

    // dial progress 0..1000
    public static String getProgressBassBooster() {
        return mSP.getString(PROGRESS_BASS_BOOSTER, "0");
    }

    public static void setProgressBassBooster(String value) {
        putString(PROGRESS_BASS_BOOSTER, value);
    }

    // dial progress 0..1000
    public static String getProgressVirtualizer() {
        return mSP.getString(PROGRESS_VIRTUALIZER, "0");
    }

    public static void setProgressVirtualizer(String value) {
        putString(PROGRESS_VIRTUALIZER, value);
    }

    // "1" when a preset was picked, "0" when the sliders were moved by hand
    public static String getIsPresetEqualizer() {
        return mSP.getString(IS_PRESET_EQUALIZER, "0");
    }

    public static void setIsPresetEqualizer(String value) {
        putString(IS_PRESET_EQUALIZER, value);
    }

    // preset spinner position, 0 is Custom
    public static String getPositionPresetEqualizer() {
        return mSP.getString(POSITION_PRESET_EQUALIZER, "0");
    }

    public static void setPositionPresetEqualizer(String value) {
        putString(POSITION_PRESET_EQUALIZER, value);
    }
}
