/*
 * Builds the bass, virtualizer and reverb screen by reading saved settings from
 * SharedPreferencesUtil and applying changes to the audio effects held by MusicPlayerService.
 * Saved values are strings that are parsed with Integer.parseInt, so a non-numeric stored value
 * throws NumberFormatException while the view is created. On each change of a circular control,
 * the new value is written to preferences and then read back to set the effect strength. The
 * reverb effect is fetched once at creation, whereas the bass and virtualizer effects are fetched
 * again from the service on every change.
 */
package com.normedor.increase.booster.fragment;

import android.app.Fragment;
import android.media.audiofx.BassBoost;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.normedor.increase.booster.R;
import com.normedor.increase.booster.service.MusicPlayerService;
import com.normedor.increase.booster.utils.SharedPreferencesUtil;
import com.normedor.increase.booster.view.BassboostCircleView;

import java.util.ArrayList;

public class BassFragment extends Fragment {
    private BassboostCircleView ccBass;
    private BassboostCircleView ccVirtual;
    private Virtualizer mVirtualizer;
    private PresetReverb mPresetReverb;

    SharedPreferencesUtil sharedPreferencesUtil;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bass_booster, container, false);
        ccBass = view.findViewById(R.id.cc_basss);
        ccVirtual = view.findViewById(R.id.cc_virtual);
        // Kept in a field because the spinner listener below applies presets to this one reverb
        // instance.
        mPresetReverb = MusicPlayerService.getInstance().getmReverb();
        Spinner spinnerReverb = view.findViewById(R.id.spinnerPreset);

        sharedPreferencesUtil = new SharedPreferencesUtil(getActivity());
        // The getter is called statically while the setters go through the instance created on the
        // line above.
        ccVirtual.setProgress(Integer.parseInt(SharedPreferencesUtil.getProgressVirtualizer()));

        ccBass.setProgress(Integer.parseInt(SharedPreferencesUtil.getProgressBassBooster()));

        ccVirtual.setOnProgressChangedListener(new BassboostCircleView.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int curProgress) {
                sharedPreferencesUtil.setProgressVirtualizer(curProgress + "");
                Virtualizer mvirtualizer = MusicPlayerService.getInstance().getmVirtualizer();
                // Strength comes from the value just stored, not from curProgress directly, as
                // progress × 18 / 1000 in integer arithmetic; for example, 750 gives 13500 / 1000
                // = 13, and anything below 56 gives 0.
                mvirtualizer.setStrength((short) (Integer.parseInt(SharedPreferencesUtil.getProgressVirtualizer()) * 18 / 1000));
            }
        });
        // Sets the bass control again to the same stored value as above, before its listener is
        // attached.
        ccBass.setProgress(Integer.parseInt(SharedPreferencesUtil.getProgressBassBooster()));
        ccBass.setOnProgressChangedListener(new BassboostCircleView.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int curProgress) {
                sharedPreferencesUtil.setProgressBassBooster(curProgress + "");
                BassBoost mBassBooster = MusicPlayerService.getInstance().getmBassBooster();
                // Uses the same scaling as the virtualizer, so a progress of 500 gives a strength
                // of 9.
                mBassBooster.setStrength((short) (Integer.parseInt(SharedPreferencesUtil.getProgressBassBooster()) * 18 / 1000));
            }
        });
        // The order of the labels matters, because each list index is both the saved preset value
        // and the branch chosen in onItemSelected.
        ArrayList<String> reverbPresets = new ArrayList<String>();
        reverbPresets.add(getResources().getString(R.string.none_visual));
        reverbPresets.add(getResources().getString(R.string.large_hall_visual));
        reverbPresets.add(getResources().getString(R.string.large_room_visual));
        reverbPresets.add(getResources().getString(R.string.medium_hall_visual));
        reverbPresets.add(getResources().getString(R.string.medium_room_visual));
        reverbPresets.add(getResources().getString(R.string.small_room_visual));
        reverbPresets.add(getResources().getString(R.string.plate));
        ArrayAdapter<String> equalizerReverbSpinnerAdapter = new ArrayAdapter<>(
                getActivity(), R.layout.spinner_item_revert, reverbPresets);
        // Drop down layout style
        equalizerReverbSpinnerAdapter.setDropDownViewResource(R.layout.spinner_show);
        // attaching data adapter to spinner
        spinnerReverb.setAdapter(equalizerReverbSpinnerAdapter);
        // Restores the last choice by parsing the stored index, which was written as the position
        // string below.
        spinnerReverb.setSelection(Integer.parseInt(SharedPreferencesUtil.getPresetReverb()));
        spinnerReverb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The stored string always equals the position, which keeps the restore on
                    // creation consistent; positions outside 0 to 6 change nothing.
                    if (position == 0) {
                        sharedPreferencesUtil.setPresetReverb("0");
                        mPresetReverb.setPreset(PresetReverb.PRESET_NONE);
                    } else if (position == 1) {
                        sharedPreferencesUtil.setPresetReverb("1");
                        mPresetReverb.setPreset(PresetReverb.PRESET_LARGEHALL);
                    } else if (position == 2) {
                        sharedPreferencesUtil.setPresetReverb("2");
                        mPresetReverb.setPreset(PresetReverb.PRESET_LARGEROOM);
                    } else if (position == 3) {
                        sharedPreferencesUtil.setPresetReverb("3");
                        mPresetReverb.setPreset(PresetReverb.PRESET_MEDIUMHALL);
                    } else if (position == 4) {
                        sharedPreferencesUtil.setPresetReverb("4");
                        mPresetReverb.setPreset(PresetReverb.PRESET_MEDIUMROOM);
                    } else if (position == 5) {
                        sharedPreferencesUtil.setPresetReverb("5");
                        mPresetReverb.setPreset(PresetReverb.PRESET_SMALLROOM);
                    } else if(position == 6){
                        sharedPreferencesUtil.setPresetReverb("6");
                        mPresetReverb.setPreset(PresetReverb.PRESET_PLATE);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        
        return view;
    }
}
