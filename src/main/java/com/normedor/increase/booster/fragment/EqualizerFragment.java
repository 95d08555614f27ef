/*
 * Drives a five-band audio equalizer screen on top of the Equalizer, BassBoost, Virtualizer and
 * PresetReverb objects held by MusicPlayerService. onCreateView looks up the views, reads the band
 * level range, labels the bands, restores either a saved preset or saved slider positions, and
 * draws those positions as a line chart. Each slider's 0–100 progress maps linearly onto the band
 * level range. Progress is persisted per band under the keys row_0 to row_4, which the chart also
 * reads. The checked and isFromSpinner flags let slider callbacks tell preset-driven moves from
 * user drags, so that a finished user drag resets the preset spinner to Custom.
 */
package com.normedor.increase.booster.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.normedor.increase.booster.R;
import com.normedor.increase.booster.animation.BaseCreative;
import com.normedor.increase.booster.animation.BaseObjectAnimator;
import com.normedor.increase.booster.constant.Constant;
import com.normedor.increase.booster.service.MusicPlayerService;
import com.normedor.increase.booster.utils.SharedPreferencesUtil;
import com.normedor.increase.booster.utils.Utilities;
import com.normedor.increase.booster.view.BassboostCircleView;
import com.normedor.increase.booster.view.VerticalSeekBar;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the on/off image and as the seek bar listener shared by all five
 * band sliders; each seek bar callback finds its band by comparing the slider against mSeekBars.
 */
public class EqualizerFragment extends Fragment implements View.OnClickListener,SeekBar.OnSeekBarChangeListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Receiver for onButtonPressed; onDetach sets it back to null.
     */
    private OnFragmentInteractionListener mListener;

    private BassboostCircleView bb_visualizerview;
    private BassboostCircleView bassboostCircleView;
    private LinearLayout layoutChoosePreset;
    private TextView btnPreset;
    /**
     * Number of bands this screen controls; it sizes the three per-band arrays and bounds every
     * band loop, so only equalizer bands 0 to 4 are read or set.
     */
    private static final int EQUALIZER_MAX_SEEKBAR = 5;
    private ImageView imageOnOff, imgSettings;
    private RelativeLayout rl_top_control;

    private TextView txv_name_present;
    //eq band
    private VerticalSeekBar eqBand50hzSeekbar;
    private Spinner spinnerPreset,spinnerReverb;
    /**
     * Band sliders in index order, filled by findViews; the array index is the band number passed
     * to setBandLevel and the suffix of the row_ preference key.
     */
    private SeekBar mSeekBars[] = new SeekBar[EQUALIZER_MAX_SEEKBAR];
    /**
     * Labels showing each band's center frequency, set in initDataEqualizer.
     */
    private TextView mControlName[] = new TextView[EQUALIZER_MAX_SEEKBAR];
    /**
     * Labels showing each band's current gain in whole decibels, updated in onProgressChanged.
     */
    private TextView mControlCustomEqualizer[] = new TextView[EQUALIZER_MAX_SEEKBAR];
    private TextView eqBand50hzGainText, eqBand50hzText, eqBand130hzGainText, eqBand130hzText, eqBand320hzGainText, eqBand320hzText;
    private VerticalSeekBar eqBand130hzSeekbar, eqBand320hzSeekbar, eqBand800hzSeekbar, eqBand2khzSeekbar;
    private TextView eqBand800hzGainText, eqBand800hzText, eqBand2khzGainText, eqBand2khzText;
    /**
     * Tells onStopTrackingTouch whether the last slider change came from the preset spinner; only
     * when it is false is the spinner reset to Custom.
     */
    public boolean isFromSpinner = false;
    /**
     * Set by the preset listener while it moves the sliders; onProgressChanged consumes it to
     * decide isFromSpinner.
     */
    public boolean checked = false;
    private PresetReverb mPresetReverb;
    private BassBoost mBassBoost;
    private Equalizer mEqualizer;
    private Virtualizer mVirtualizer;
    /**
     * Lowest and highest band level from getBandLevelRange, in millibels; progress 0 maps to
     * mMinLevel and progress 100 maps to mMaxLevel.
     */
    private int mMinLevel;
    private int mMaxLevel;
    private FrameLayout fr_chart;
    public EqualizerFragment() {

    }

    //chart equalizer
    private LineChartView chart;
    private LineChartData data;
    private int numberOfLines = 1;
    private int maxNumberOfLines = 4;
    private int numberOfPoints = 12;

    /**
     * Four rows of twelve values in [0, 100), filled by generateValues.
     */
    float[][] randomNumbersTab = new float[maxNumberOfLines][numberOfPoints];

    private boolean hasLines = true;

    private View viewClickable;

    //animation view
    View view_fill_line_chart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Inflated layout kept across onCreateView calls, so the same view tree is reused when the
     * fragment's view is created again.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_equalizer, container, false);
        }

        // A reused view may still be attached to the container from an earlier pass, and Android
        // allows a view only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        // Must run before initDataEqualizer, which reads mSeekBars, mControlName, spinnerPreset
        // and imageOnOff as filled here.
        findViews();

        //init data EQUALIZER
        initDataEqualizer();

        initBassboostAndVirtualizer();

        //data chart equalizer
        generateValues();
        setUpPresetReverb();
        generateData();

        // With automatic calculation off, the chart keeps the fixed viewport set by resetViewport
        // instead of resizing to fit the data.
        chart.setViewportCalculationEnabled(false);

        resetViewport();

        // Menu clicks stay blocked until the slide-in animation below ends and sets this flag back
        // to true.
        Constant.canClickMenu = false;
        BaseCreative creative = new BaseCreative();
        // Slides the whole fragment view in from 800 pixels to the left of its resting position.
        ObjectAnimator translateViewToScreen = ObjectAnimator.ofFloat(view, BaseObjectAnimator.TRANSLATION_X, -800, 0);
        creative.addAnimator(translateViewToScreen);
        creative.startAnimationTogether();
        creative.setDuration(300);
        creative.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Constant.canClickMenu = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        Constant.currentPos = 1;
        Bundle bundle = this.getArguments();

        // When the FROM argument is PlayingActivity, the top controls are hidden but keep their
        // space, and the chart is removed from the layout entirely.
        if (bundle != null) {
            String from = bundle.getString("FROM");
            if(from.equalsIgnoreCase("PlayingActivity")){
                rl_top_control.setVisibility(View.INVISIBLE);
                fr_chart.setVisibility(View.GONE);
            }
        }
        return view;

    }

    /**
     * The fixed order of the array assignments at the end ties each slider and its two labels to
     * band indices 0 to 4. Only the five sliders get this fragment as seek bar listener, and only
     * imageOnOff gets it as click listener.
     */
    private void findViews() {
        fr_chart = view.findViewById(R.id.fr_chart);
        spinnerPreset=view.findViewById(R.id.spinnerPreset);
        imageOnOff = view.findViewById(R.id.image_on_off);
        layoutChoosePreset = view.findViewById(R.id.layout_choose_preset);
        btnPreset = view.findViewById(R.id.btn_preset);
        chart = view.findViewById(R.id.line_chart);


        // init equalizer band

        eqBand50hzGainText = view.findViewById(R.id.eq_band50hz_gain_text);
        eqBand50hzText = view.findViewById(R.id.eq_band50hz_text);
        eqBand50hzSeekbar = view.findViewById(R.id.eq_band50hz_seekbar);

        eqBand130hzGainText = view.findViewById(R.id.eq_band130hz_gain_text);
        eqBand130hzText = view.findViewById(R.id.eq_band130hz_text);
        eqBand130hzSeekbar = view.findViewById(R.id.eq_band130hz_seekbar);

        eqBand320hzGainText = view.findViewById(R.id.eq_band320hz_gain_text);
        eqBand320hzText = view.findViewById(R.id.eq_band320hz_text);
        eqBand320hzSeekbar = view.findViewById(R.id.eq_band320hz_seekbar);

        eqBand800hzGainText = view.findViewById(R.id.eq_band800hz_gain_text);
        rl_top_control = view.findViewById(R.id.rl_top_control);
        eqBand800hzText = view.findViewById(R.id.eq_band800hz_text);
        eqBand800hzSeekbar = view.findViewById(R.id.eq_band800hz_seekbar);

        eqBand2khzGainText = view.findViewById(R.id.eq_band2khz_gain_text);
        eqBand2khzText = view.findViewById(R.id.eq_band2khz_text);
        eqBand2khzSeekbar = view.findViewById(R.id.eq_band2khz_seekbar);

        imgSettings = view.findViewById(R.id.imv_settings);


        viewClickable= view.findViewById(R.id.view_clickable);

        txv_name_present  = view.findViewById(R.id.txv_name_present);

        imageOnOff.setOnClickListener(this);

        eqBand800hzSeekbar.setOnSeekBarChangeListener(this);
        eqBand2khzSeekbar.setOnSeekBarChangeListener(this);
        eqBand320hzSeekbar.setOnSeekBarChangeListener(this);
        eqBand130hzSeekbar.setOnSeekBarChangeListener(this);
        eqBand50hzSeekbar.setOnSeekBarChangeListener(this);

        mSeekBars[0] = eqBand50hzSeekbar;
        mSeekBars[1] = eqBand130hzSeekbar;
        mSeekBars[2] = eqBand320hzSeekbar;
        mSeekBars[3] = eqBand800hzSeekbar;
        mSeekBars[4] = eqBand2khzSeekbar;

        mControlName[0] = eqBand50hzText;
        mControlName[1] = eqBand130hzText;
        mControlName[2] = eqBand320hzText;
        mControlName[3] = eqBand800hzText;
        mControlName[4] = eqBand2khzText;

        mControlCustomEqualizer[0] = eqBand50hzGainText;
        mControlCustomEqualizer[1] = eqBand130hzGainText;
        mControlCustomEqualizer[2] = eqBand320hzGainText;
        mControlCustomEqualizer[3] = eqBand800hzGainText;
        mControlCustomEqualizer[4] = eqBand2khzGainText;


    }

    /**
     * Fetches the service's bass boost and virtualizer and switches on each one that is off.
     * Strength support is only logged, and no strength is set here.
     */
    public void initBassboostAndVirtualizer() {
        mBassBoost = MusicPlayerService.getInstance().getmBassBooster();
        mVirtualizer = MusicPlayerService.getInstance().getmVirtualizer();
        // enable bass boost for on and off
        boolean bassBoostEnabled = mBassBoost.getEnabled();
        if (!bassBoostEnabled) {
            Log.d("prototype_bassBoost", "enabling Bass Boost");
            mBassBoost.setEnabled(!bassBoostEnabled);
        }

        if (mBassBoost.getStrengthSupported()) {
            Log.d("prototype_bassBoost", "co ho tro");
        } else {
            Log.d("prototype_bassBoost", "khong ho tro");
        }

        boolean virtualizerEnabled = mVirtualizer.getEnabled();
        if (!virtualizerEnabled) {
            Log.d("prototype_bassBoost", "enabling Bass Boost");
            mVirtualizer.setEnabled(!virtualizerEnabled);
        }

        if (mVirtualizer.getStrengthSupported()) {
            Log.d("prototype_bassBoost", "co ho tro");
        } else {
            Log.d("prototype_bassBoost", "khong ho tro");
        }
        SharedPreferencesUtil.getTurnOnOffEqualizer().equals("1");
    }

    public void initDataEqualizer() {
        try {

            mEqualizer = MusicPlayerService.getInstance().getEqualizer();

            // The range comes back as two shorts, minimum then maximum, in millibels.
            short[] range = mEqualizer.getBandLevelRange();
            mMinLevel = range[0];
            mMaxLevel = range[1];

            setupSpinner();
            Log.d("EqualizerFragment11", "mMinLevel :" + mMinLevel + " mMaxLevel : " + mMaxLevel);
            // Queries bands 0 to 4 by index; getCenterFreq reports milliHertz, so dividing by 1000
            // hands whole hertz to the label formatter, e.g. 60000 becomes 60.
            for (short i = 0; i < EQUALIZER_MAX_SEEKBAR; i++) {
                Log.d("EqualizerFragment11", "getCenterFreq :" + mEqualizer.getCenterFreq(i));
                mControlName[i].setText(Utilities.changerTitleNumberHZ(mEqualizer.getCenterFreq(i) / 1000));
            }

            // A stored preset is selected again through the spinner so that its selection listener
            // applies it; otherwise the saved row_ progress values are pushed back onto the
            // sliders.
            if (SharedPreferencesUtil.getIsPresetEqualizer().equals("1")) {
                spinnerPreset.setSelection(Integer.parseInt(SharedPreferencesUtil.getPositionPresetEqualizer()));
            } else {
                setUpDataToEqualizer();
            }

            // Only the stored value "1" turns on the equalizer and the sliders; any other value
            // leaves both disabled.
            if (SharedPreferencesUtil.getTurnOnOffEqualizer().equals("1")) {
                mEqualizer.setEnabled(true);
                imageOnOff.setImageResource(R.drawable.background_on_off);
                for (int i = 0; i < EQUALIZER_MAX_SEEKBAR; i++) {
                    mSeekBars[i].setEnabled(true);
                }
            } else {
                mEqualizer.setEnabled(false);
                imageOnOff.setImageResource(R.drawable.background_on_off_disable);
                for (int i = 0; i < EQUALIZER_MAX_SEEKBAR; i++) {
                    mSeekBars[i].setEnabled(false);
                }
            }


        } catch (Exception e) {
            // Any exception above stops the remaining setup steps and is only printed.
            e.printStackTrace();
        }

    }
    /**
     * Loads the service's PresetReverb into mPresetReverb and builds an adapter over seven reverb
     * names, the first being none.
     */
    public void setUpPresetReverb(){
        ArrayList<String> reverbPresets = new ArrayList<String>();
        reverbPresets.add(getResources().getString(R.string.none_visual));
        reverbPresets.add(getResources().getString(R.string.large_hall_visual));
        reverbPresets.add(getResources().getString(R.string.large_room_visual));
        reverbPresets.add(getResources().getString(R.string.medium_hall_visual));
        reverbPresets.add(getResources().getString(R.string.medium_room_visual));
        reverbPresets.add(getResources().getString(R.string.small_room_visual));
        reverbPresets.add(getResources().getString(R.string.plate));
        mPresetReverb = MusicPlayerService.getInstance().getmReverb();
        // Create adapter
        ArrayAdapter<String> equalizerReverbSpinnerAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item_revert, reverbPresets);
        equalizerReverbSpinnerAdapter.setDropDownViewResource(R.layout.spinner_show);
    }
    /**
     * Spinner position 0 is Custom and position p holds the equalizer's preset p − 1, an offset
     * that the listener undoes when it applies a preset.
     */
    public void setupSpinner() {
        ArrayList<String> equalizerPresetNames = new ArrayList<String>();

        equalizerPresetNames.add("Custom");
        Log.d("arraylist", equalizerPresetNames.get(0));
        for (short i = 0; i < mEqualizer.getNumberOfPresets(); i++) {
            equalizerPresetNames.add(mEqualizer.getPresetName(i));
        }

        ArrayAdapter<String> equalizerPresetSpinnerAdapter =
                new ArrayAdapter<String>(getActivity(),
                        R.layout.spinner_item_equalizer, equalizerPresetNames);

        equalizerPresetSpinnerAdapter.setDropDownViewResource(R.layout.spinner_show);
        spinnerPreset.setAdapter(equalizerPresetSpinnerAdapter);
        spinnerPreset.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                try {
                    // The position is saved for every selection, including Custom; only positions
                    // above 0 change the equalizer.
                    SharedPreferencesUtil.setPositionPresetEqualizer(pos+"");
                    if (pos > 0) {
                        isFromSpinner = true;
                        mEqualizer.usePreset((short) (pos - 1));

                        // set up progress for seekbar when change preset
                        for (short i = 0; i < EQUALIZER_MAX_SEEKBAR; i++) {
                            // Converts the preset's band level back to progress, the inverse of
                            // the mapping in onProgressChanged. With a range of -1500 to 1500, a
                            // level of 600 gives (600 + 1500) * 100 / 3000 = 70, with integer
                            // division truncating.
                            mSeekBars[i].setProgress((mEqualizer.getBandLevel(i) - mMinLevel) * 100 / (mMaxLevel - mMinLevel));
                            checked = true;
                            SharedPreferencesUtil.setIsPresetEqualizer("1");
                            Log.e("test", "is : " + isFromSpinner);
                            // Each band's new progress is stored under its row_ key, and the chart
                            // then animates toward the stored values.
                            setPrivateRowEqualizerToShare(i, mSeekBars[i].getProgress());
                            updateDataLineChartFromSpinner();
                        }
                        // The preset is in place; the next change comes from the user.
                        checked = false;

                    }
                } catch (java.lang.IllegalStateException a) {
                    a.printStackTrace();
                } catch (java.lang.IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (java.lang.UnsupportedOperationException ea) {
                    ea.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Stores a band's progress as a decimal string under row_ plus the band index;
     * setUpDataToEqualizer, generateData and prepareDataAnimation read it back and parse it.
     */
    public void setPrivateRowEqualizerToShare(int i, int progress) {
        SharedPreferencesUtil.mEditor.putString("row_" + i, "" + progress);
        SharedPreferencesUtil.mEditor.commit();
    }

    /**
     * Restores each slider from its row_ key, falling back to 0, the lowest band level. A
     * setProgress that changes a slider goes through onProgressChanged, which applies the level to
     * the equalizer.
     */
    public void setUpDataToEqualizer() {
        for (int i = 0; i < EQUALIZER_MAX_SEEKBAR; i++) {
            Log.d("setUpDataToEqualizer1 " + i, "" + SharedPreferencesUtil.mSP.getString("row_" + i, "0"));
            mSeekBars[i].setProgress(Integer.parseInt(SharedPreferencesUtil.mSP.getString("row_" + i, "0")));
        }
    }

    /**
     * Forwards the uri to mListener only while one is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.d("EqualizerFragment22", "" + fromUser);
        // A preset selection sets the checked flag while it moves the sliders and clears it once
        // they are in place. A change made while it is set counts as coming from the spinner and
        // uses it up; any other change counts as user input.
        if (checked) {
            isFromSpinner = true;
            checked = false;
        } else {
            isFromSpinner = false;
        }
        // Maps progress linearly onto the band range in millibels: with -1500 to 1500, progress 80
        // gives -1500 + 3000 * 80 / 100 = 900.
        int seekBarTotal = mMinLevel + (mMaxLevel - mMinLevel) * progress / 100;
        for (int index = 0; index < EQUALIZER_MAX_SEEKBAR; index++) {
            if (seekBar == mSeekBars[index]) {
                // Progress outside 0–100 leaves the band level and its label untouched.
                if (progress > 100 || progress < 0) return;
                mEqualizer.setBandLevel((short) index, (short) (seekBarTotal));

                // Dividing by 100 turns millibels into whole decibels, truncating toward zero: 900
                // shows "+9 db", -1500 shows "-15 db", and 0 shows "0 db" without a plus sign.
                if (seekBarTotal > 0) {

                    mControlCustomEqualizer[index].setText("+" + ((short) seekBarTotal / 100) + " db");

                } else {
                    mControlCustomEqualizer[index].setText(((short) seekBarTotal / 100) + " db");
                }

                Log.d("EqualizerFragment11", index + ":" + progress);
                Log.d("EqualizerFragment11", index + ": onProgressChanged :" + seekBarTotal + "__" + mEqualizer.getBandLevel((short) index));
            }
        }
        Log.e("test", " is : " + isFromSpinner);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Runs when a drag ends. A drag not marked as coming from the spinner sets the equalizer to
     * custom and moves the spinner to position 0, whose listener then only records that position.
     * The band's progress is saved and the chart animates toward the stored values.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        for (int i = 0; i < EQUALIZER_MAX_SEEKBAR; i++) {
            if (seekBar == mSeekBars[i]) {
                //not change spinner => custom
                if (!isFromSpinner) {
                    SharedPreferencesUtil.setIsPresetEqualizer("0");
                    spinnerPreset.setSelection(0);
                }

                setPrivateRowEqualizerToShare(i, mSeekBars[i].getProgress());


            }
        }
        updateDataLineChartFromSpinner();

    }

    @Override
    public void onClick(View view) {
        // Flips the stored on/off value: "0" switches the equalizer and the five sliders on, and
        // any other value switches them off.
        if (view == imageOnOff) {
            if (SharedPreferencesUtil.getTurnOnOffEqualizer().equals("0")) {
                SharedPreferencesUtil.setTurnOnOffEqualizer("1");
                imageOnOff.setImageResource(R.drawable.background_on_off);
                mEqualizer.setEnabled(true);
                for (int i = 0; i < EQUALIZER_MAX_SEEKBAR; i++) {
                    mSeekBars[i].setEnabled(true);
                }

            } else {
                imageOnOff.setImageResource(R.drawable.background_on_off_disable);
                SharedPreferencesUtil.setTurnOnOffEqualizer("0");
                mEqualizer.setEnabled(false);
                for (int i = 0; i < EQUALIZER_MAX_SEEKBAR; i++) {
                    mSeekBars[i].setEnabled(false);
                }
            }
        }
    }

    /**
     * Formats only the first entry of the array, read as milliHertz.
     */
    public String formatBandLabel(int[] localRange) {
        return milliHzToString(localRange[0]);
    }

    /**
     * Below 1 Hz the result is an empty string, below 1 kHz it is whole hertz, and otherwise whole
     * kilohertz, always truncated: 60000 gives "60Hz" and 14000000 gives "14kHz".
     */
    public String milliHzToString(int milliHz) {
        return milliHz < 1000 ? "" :
                (milliHz < 1000000 ? (milliHz / 1000) + "Hz" : (milliHz / 1000000) + "kHz");
    }

    /**
     * LINE CHART EQUALIZER
     */
    private void generateValues() {
        // Fills every cell of randomNumbersTab with a random value in [0, 100).
        for (int i = 0; i < maxNumberOfLines; ++i) {
            for (int j = 0; j < numberOfPoints; ++j) {
                randomNumbersTab[i][j] = (float) Math.random() * 100f;
            }
        }
    }

    /**
     * The y range of -5 to 105 leaves a margin around progress 0 and 100, and the x range of 0 to
     * 4 spans exactly the five band points.
     */
    private void resetViewport() {
        // Reset viewport height range to (-5,105)
        final Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = -5;
        v.top = 105;
        v.left = 0;
        v.right = 4;
        chart.setMaximumViewport(v);
        chart.setCurrentViewportWithAnimation(v);
    }

    /**
     * numberOfLines is 1, so one line is built. It has one point per band, at x = band index and y
     * = stored row_ progress, and is drawn as a smooth cubic curve with no points, labels or fill.
     */
    private void generateData() {
        try{
            List<Line> lines = new ArrayList<Line>();
            for (int i = 0; i < numberOfLines; ++i) {

                List<PointValue> values = new ArrayList<PointValue>();
                for (int j = 0; j < EQUALIZER_MAX_SEEKBAR; ++j) {
                    float valueupdated = Float.parseFloat(SharedPreferencesUtil.mSP.getString("row_" + j, "0"));
                    values.add(new PointValue(j, valueupdated));
                }

                Line line = new Line(values);
                line.setColor(ChartUtils.COLORS[i]);
                line.setCubic(true);
                line.setFilled(false);
                line.setHasLabels(false);

                line.setHasLines(hasLines);
                line.setHasPoints(false);

                lines.add(line);
            }

            data = new LineChartData(lines);
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            chart.setLineChartData(data);
        }catch (Exception e){
            e.printStackTrace();
        }




    }

    /**
     * Sets the animation targets of the existing chart points to the stored band values.
     */

    private void prepareDataAnimation() {
        // Reads each point's x back as a band index, so it relies on generateData having placed
        // the points at integer x values 0 to 4.
        for (Line line : data.getLines()) {
            for (PointValue value : line.getValues()) {
                // Here I modify target only for Y values but it is OK to modify X targets as well.
                Log.d("prepareDataAnimation", "" + value);
                float valueupdate = Float.parseFloat(SharedPreferencesUtil.mSP.getString("row_" + (int) (value.getX()), "0"));
                value.setTarget(value.getX(), valueupdate);
            }
        }
    }

    /**
     * Gives every point of every line the same target (x_post, value) and starts the animation
     * right away.
     */
    private void prepareDataAnimationSeekBarDrag(float x_post, float value) {
        for (Line line : data.getLines()) {
            for (PointValue point_value : line.getValues()) {
                Log.d("prepareDataAnimation", "" + point_value);
                point_value.setTarget(x_post, value);
            }
        }
        chart.startDataAnimation();
    }

    /**
     * Called after a preset change or a finished drag, so the chart animates from its current
     * points to the newly stored progress values.
     */
    public void updateDataLineChartFromSpinner() {
        prepareDataAnimation();
        chart.startDataAnimation();
    }
}
