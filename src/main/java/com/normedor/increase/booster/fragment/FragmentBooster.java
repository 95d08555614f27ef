/*
 * Drives a volume "booster" screen that animates a progress circle and then raises one or all of
 * five audio streams to their maximum. On creation it reads the alarm, music, ring, system and
 * notification levels and turns their sum into a percent and a starting frame. A tap on the
 * booster button posts a Handler runnable that steps one frame every 100 ms. After the last frame,
 * KetThucBooster raises the stream(s) chosen by currentMode, plays the bundled ringtone sample and
 * opens ResultActivity with a PERCENT extra. A slide-down menu writes currentMode, whose index 0
 * to 5 must match both myMode and the switch cases in KetThucBooster and XuLyTangAmThanh.
 */
package com.normedor.increase.booster.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.normedor.increase.booster.R;
import com.normedor.increase.booster.activity.ResultActivity;
import com.normedor.increase.booster.animation.BaseCreative;
import com.normedor.increase.booster.animation.BaseObjectAnimator;
import com.normedor.increase.booster.constant.Constant;
import com.normedor.increase.booster.modder.ModUtils;

import java.util.ArrayList;

/**
 * Listens to its own clicks: the menu opener, the six menu options plus Cancel, and the booster
 * button all pass this fragment as their listener and are told apart by view id in onClick.
 */
public class FragmentBooster extends Fragment implements View.OnClickListener {
    private static AnimationDrawable animation;
    /**
     * True while the frame chain is in progress; onClick ignores booster taps while it is set, so
     * two chains never run at once.
     */
    boolean isRunning;
    /**
     * Combined level of all five streams over their combined maximum, a 0..1 fraction set only in
     * initFirstValue; anim_boosting compares it with 1 to decide whether to animate at all.
     */
    float volumeRatio;
    /**
     * Holds the last read volume: a single stream's level, or the sum of five in All mode.
     * KetThucBooster reads it in All mode; the single-stream modes read their own stream afresh.
     */
    int currentTotal;
    private ImageView img_anim_btn_booster, img_anim_btn_boosting;
    private FrameLayout fr_booster_button, fr_choose_for_boosting;
    private TextView txvCurrentMode, txv_percent;
    /**
     * Display names indexed by currentMode; their order is the same as the case numbers used in
     * KetThucBooster and XuLyTangAmThanh, so inserting a mode means renumbering all three.
     */
    private String[] myMode = {"Music", "System", "Notification", "Alarm", "Ringtone", "All"};
    /**
     * Index into myMode; onCreateView starts it at 5 (All) and each menu option overwrites it.
     */
    private int currentMode;
    private LinearLayout llMenuForBoosting;
    private TextView txtOptionMusic, txtOptionSystem, txtOptionNotification, txtOptionAlarm, txtOptionRingtone, txtOptionAll, txtOptionCancel;
    private RelativeLayout rl_content;
    private ListView lvMode;
    private Spinner spnTypeBooster;
    private ImageView imvBackground;
    private boolean boosting;
    /**
     * Resource ids of the 38 circle frames, filled in onCreateView; the percent shown at frame n
     * is n over size minus 1, so the list must never be empty or hold a single entry.
     */
    private ArrayList<Integer> arrIdDrawableBoosting;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment and the runnable touches views on that same thread.
     */
    Handler mHandler = new Handler();
    /**
     * Index of the frame on screen; initFirstValue seeds it from the volume ratio and the runnable
     * advances it.
     */
    int currentPosition = 0;
    // Steps the boosting circle through its frames, then finishes the boost
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The increment comes before the bound check, so starting at 18 the chain shows frames
            // 19 to 37 and the twentieth tick, seeing 38, finishes; that is about two seconds at
            // 100 ms a tick.
            currentPosition++;
            if (currentPosition < FragmentBooster.this.arrIdDrawableBoosting.size()) {
                isRunning = true;
                Log.e("test_anim_boosting", "currentPosition : " + currentPosition);
                img_anim_btn_boosting.setImageResource(FragmentBooster.this.arrIdDrawableBoosting.get(currentPosition));
                // Integer percent of the way through the frames: with 38 frames the divisor is 37,
                // so frame 10 shows 27 and frame 37 shows 100.
                txv_percent.setText("" + (int) (((float) currentPosition / (FragmentBooster.this.arrIdDrawableBoosting.size() - 1)) * 100));
                mHandler.postDelayed(this, 100);
            } else {
                // Resetting to 0 means a later run starts from the first frame rather than from
                // the volume level, because nothing else reseeds the position after a boost.
                isRunning = false;
                currentPosition = 0;
                KetThucBooster();
            }
        }
    };
    /**
     * Shared scratch value: a single stream's maximum in the single-stream cases, the sum of five
     * maxima in initFirstValue and the All case of XuLyTangAmThanh, and the music maximum in the
     * All case of KetThucBooster.
     */
    int maxVolume;
    int compase, percent;
    /**
     * One sample player at a time; each boost or check replaces it with a fresh instance of
     * R.raw.ringtone.
     */
    MediaPlayer mPlayer;
    /**
     * Fetched again at the start of each method that needs it, and read later by the completion
     * listeners when they restore the music level.
     */
    private AudioManager mgr;
    private int spareCounterOne, spareCounterTwo, spareCounterThree;

    // Raises the selected stream(s) to maximum, plays the sample sound and shows the result
    public void KetThucBooster() {
        // The delayed tick can finish after the user has left the tab: with no activity there is
        // nothing to boost or open.
        if (getActivity() == null) return;
        // The guard above has already returned when no activity is attached, so this lookup has an
        // activity to call on.
        mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // The previous sample is released once it has finished. One still playing is left to
        // finish, so that its listener can still give music its level back.
        if (mPlayer != null && !mPlayer.isPlaying()) mPlayer.release();
        // A new player is built on every boost; its stream type is chosen per case below before
        // start is called.
        mPlayer = MediaPlayer.create(getActivity(), R.raw.ringtone);
        // Sum of the five stream maxima; only the All case reads it, as the divisor for
        // currentTotal.
        int max = mgr.getStreamMaxVolume(AudioManager.STREAM_ALARM) + mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                + mgr.getStreamMaxVolume(AudioManager.STREAM_RING) + mgr.getStreamMaxVolume(AudioManager.STREAM_SYSTEM)
                + mgr.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        switch (currentMode) {
            case 0:
                // The selected stream's level over its own maximum. Integer math truncates:
                // 5 × 100 / 7 = 71.
                percent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                maxVolume = mgr
                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The single-stream cases raise just that stream and play the sample on it
                // directly, so no earlier level is kept or restored.
                mgr.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.start();
                Intent intent = new Intent(getActivity(), ResultActivity.class);
                // The result screen gets the headroom that was filled: with percent 71 the extra
                // is 29, and a stream already at maximum gives 0.
                intent.putExtra("PERCENT", 100 - percent);
                startActivity(intent);
                break;
            case 1:
                percent = mgr.getStreamVolume(AudioManager.STREAM_SYSTEM) * 100 / mgr.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
                maxVolume = mgr
                        .getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
                mgr.setStreamVolume(AudioManager.STREAM_SYSTEM, maxVolume, 0);
                mPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
                mPlayer.start();
                Intent intent1 = new Intent(getActivity(), ResultActivity.class);
                intent1.putExtra("PERCENT", 100 - percent);
                startActivity(intent1);
                break;
            case 2:
                percent = mgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION) * 100 / mgr.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
                maxVolume = mgr
                        .getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
                // Notification, alarm and ring modes raise their own stream, then also borrow the
                // music stream to play the sample, because the player is routed to STREAM_MUSIC.
                mgr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, maxVolume,
                        0);
                // Taken before music is raised so the listener can put it back; it is final
                // because the anonymous listener captures it.
                final int saved = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                Log.e("test", "saved luc get :" + saved);
                // The music stream is set to the value in maxVolume, which at this point is the
                // notification stream's maximum.
                mgr.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.start();
                // The listener is attached after start; it resets only the music stream, so the
                // notification stream stays at its maximum.
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.e("test", "on completion , saved : " + saved);
                        mgr.setStreamVolume(AudioManager.STREAM_MUSIC,
                                saved, 0);
                    }
                });
                Intent intent2 = new Intent(getActivity(), ResultActivity.class);
                intent2.putExtra("PERCENT", 100 - percent);
                startActivity(intent2);
                break;
            case 3:
                percent = mgr.getStreamVolume(AudioManager.STREAM_ALARM) * 100 / mgr.getStreamMaxVolume(AudioManager.STREAM_ALARM);
                maxVolume = mgr
                        .getStreamMaxVolume(AudioManager.STREAM_ALARM);
                mgr.setStreamVolume(AudioManager.STREAM_ALARM, maxVolume, 0);
                // Same save-and-restore of the music level as the notification case, kept in its
                // own final local for the alarm listener.
                final int saved3 = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                mgr.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.start();
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mgr.setStreamVolume(AudioManager.STREAM_MUSIC,
                                saved3, 0);
                    }
                });
                Intent intent3 = new Intent(getActivity(), ResultActivity.class);
                intent3.putExtra("PERCENT", 100 - percent);
                startActivity(intent3);
                break;
            case 4:
                percent = mgr.getStreamVolume(AudioManager.STREAM_RING) * 100 / mgr.getStreamMaxVolume(AudioManager.STREAM_RING);
                maxVolume = mgr
                        .getStreamMaxVolume(AudioManager.STREAM_RING);
                mgr.setStreamVolume(AudioManager.STREAM_RING, maxVolume, 0);
                // Same save-and-restore for ring mode; music goes back to saved2 when the sample
                // completes.
                final int saved2 = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                mgr.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.start();
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mgr.setStreamVolume(AudioManager.STREAM_MUSIC,
                                saved2, 0);

                    }
                });
                Intent intent4 = new Intent(getActivity(), ResultActivity.class);
                intent4.putExtra("PERCENT", 100 - percent);
                startActivity(intent4);
                break;
            case 5:
                // In All mode currentTotal is the sum of five streams, so the divisor is the sum
                // of their maxima. Example: 40 × 100 / 75 = 53, giving a PERCENT of 47.
                percent = currentTotal * 100 / max;
                // Every stream is set to the music stream's maximum here, and the music level is
                // not saved or restored in this mode.
                maxVolume = mgr
                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // STREAM_ALARM is written twice in this sequence; both writes use the same value.
                mgr.setStreamVolume(AudioManager.STREAM_ALARM, maxVolume, 0);
                mgr.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
                mgr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, maxVolume,
                        0);
                mgr.setStreamVolume(AudioManager.STREAM_ALARM, maxVolume, 0);
                mgr.setStreamVolume(AudioManager.STREAM_RING, maxVolume, 0);
                mgr.setStreamVolume(AudioManager.STREAM_SYSTEM, maxVolume, 0);
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.start();
                Intent intent5 = new Intent(getActivity(), ResultActivity.class);
                intent5.putExtra("PERCENT", 100 - percent);
                startActivity(intent5);
                break;
            default:
                break;
        }
    }

    // Opens the result screen when the selected stream(s) are already at maximum
    public void XuLyTangAmThanh() {
        // A player that is still playing is left alone, so its completion listener can still run;
        // the replacement created next is never started in this method.
        if (mPlayer != null && !mPlayer.isPlaying()) mPlayer.release();
        mPlayer = MediaPlayer.create(getActivity(), R.raw.ringtone);
        // Each case reads the chosen stream's level into currentTotal and its maximum into
        // maxVolume, and opens the result screen only when they are equal; below the maximum
        // nothing else happens.
        switch (currentMode) {
            case 0:
                mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                maxVolume = mgr
                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                Log.e("test", "max = " + maxVolume);
                currentTotal = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Equality is required, so a stream one step below its maximum, say 14 of 15, does
                // not open the result screen.
                if (currentTotal == maxVolume) {
                    startAndAds();
                }
                break;
            case 1:
                mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                maxVolume = mgr
                        .getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
                currentTotal = mgr.getStreamVolume(AudioManager.STREAM_SYSTEM);
                if (currentTotal == maxVolume) {
                    startAndAds();
                }
                break;
            case 2:
                mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                maxVolume = mgr
                        .getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
                currentTotal = mgr
                        .getStreamVolume(AudioManager.STREAM_NOTIFICATION);
                if (currentTotal == maxVolume) {
                    startAndAds();
                }
                break;
            case 3:
                mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                maxVolume = mgr
                        .getStreamMaxVolume(AudioManager.STREAM_ALARM);
                currentTotal = mgr.getStreamVolume(AudioManager.STREAM_ALARM);
                if (currentTotal == maxVolume) {
                    startAndAds();
                }
                break;
            case 4:
                mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                maxVolume = mgr
                        .getStreamMaxVolume(AudioManager.STREAM_RING);
                currentTotal = mgr.getStreamVolume(AudioManager.STREAM_RING);
                if (currentTotal == maxVolume) {
                    startAndAds();
                }
                break;
            case 5:
                mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                // Zeroed first because maxVolume holds another mode's value from earlier calls;
                // the sums match initFirstValue.
                maxVolume = 0;
                maxVolume += mgr.getStreamMaxVolume(AudioManager.STREAM_ALARM);
                maxVolume += mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                maxVolume += mgr
                        .getStreamMaxVolume(AudioManager.STREAM_RING);
                maxVolume += mgr
                        .getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
                maxVolume += mgr
                        .getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
                // This sum is what the All case of KetThucBooster later divides by its own
                // five-stream maximum.
                currentTotal = 0;
                currentTotal += mgr.getStreamVolume(AudioManager.STREAM_ALARM);
                currentTotal += mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                currentTotal += mgr.getStreamVolume(AudioManager.STREAM_RING);
                currentTotal += mgr
                        .getStreamVolume(AudioManager.STREAM_SYSTEM);
                currentTotal += mgr
                        .getStreamVolume(AudioManager.STREAM_NOTIFICATION);
                if (currentTotal == maxVolume) {
                    startAndAds();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Delegates straight to startResultActivity with no further steps.
     */
    private void startAndAds() {
        startResultActivity();
    }

    /**
     * Opens ResultActivity without a PERCENT extra, unlike the launches in KetThucBooster, which
     * always add one.
     */
    private void startResultActivity() {
        Intent intent = new Intent(getActivity(), ResultActivity.class);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Sets the shared position to 2 before the slide direction is chosen further down in this
        // method.
        Constant.currentPos = 2;

        View contentView = inflater.inflate(R.layout.fragment_auto_booster, container, false);
        img_anim_btn_booster = contentView.findViewById(R.id.img_anim_btn_booster);
        img_anim_btn_boosting = contentView.findViewById(R.id.imv_anim_boosting);
        fr_choose_for_boosting = contentView.findViewById(R.id.fr_choose_for_boosting);
        fr_booster_button = contentView.findViewById(R.id.fr_booster_button);
        txvCurrentMode = contentView.findViewById(R.id.txv_current_kind);
        llMenuForBoosting = contentView.findViewById(R.id.ll_menu_option);
        rl_content = contentView.findViewById(R.id.rl_content);
        txtOptionMusic = contentView.findViewById(R.id.txt_option_music);
        txtOptionSystem = contentView.findViewById(R.id.txt_option_system);
        txtOptionNotification = contentView.findViewById(R.id.txt_option_notification);
        txtOptionAlarm = contentView.findViewById(R.id.txt_option_alarm);
        txtOptionRingtone = contentView.findViewById(R.id.txt_option_ringtone);
        txtOptionAll = contentView.findViewById(R.id.txt_option_all);
        txtOptionCancel = contentView.findViewById(R.id.txt_option_cancel);
        txv_percent = contentView.findViewById(R.id.txv_percent);
        img_anim_btn_booster.getDrawable();
        // The menu starts hidden; the opener makes it visible and slides it down.
        llMenuForBoosting.setVisibility(View.INVISIBLE);
        fr_choose_for_boosting.setOnClickListener(this);
        // All is the starting mode, and the All option is highlighted below so the menu matches
        // the label.
        currentMode = 5;
        txtOptionAll.setBackground(getResources().getDrawable(
                R.drawable.bg_button_menu));
        txtOptionAll.setTextColor(Color.parseColor("#fa3252"));
        txvCurrentMode.setText(myMode[currentMode]);
        txtOptionAll.setOnClickListener(this);
        txtOptionMusic.setOnClickListener(this);
        txtOptionSystem.setOnClickListener(this);
        txtOptionNotification.setOnClickListener(this);
        txtOptionAlarm.setOnClickListener(this);
        txtOptionCancel.setOnClickListener(this);
        txtOptionRingtone.setOnClickListener(this);
        fr_booster_button.setOnClickListener(this);

        // Must be filled before initFirstValue, which indexes this list to pick the starting
        // frame.
        arrIdDrawableBoosting = new ArrayList<>();
        // Frames are looked up by name, circle_1 through circle_38, giving 38 entries and a last
        // index of 37.
        for (int i = 1; i <= 38; i++) {
            arrIdDrawableBoosting.add(ModUtils.getIdDrawable(getActivity(), "circle_" + i));
        }


        // Needs txv_percent, img_anim_btn_boosting and the frame list, so it runs only after all
        // three are set.
        initFirstValue();

        float[] rightToMe = {800, 0};
        float[] leftToMe = {-800, 0};
        ObjectAnimator transX;
        // currentPos was set to 2 at the top of this method, so this check is false and the
        // content slides in from -800 px to 0.
        if (Constant.currentPos < 2) {
            transX = ObjectAnimator.ofFloat(contentView, BaseObjectAnimator.TRANSLATION_X, rightToMe);
        } else {
            transX = ObjectAnimator.ofFloat(contentView, BaseObjectAnimator.TRANSLATION_X, leftToMe);
        }

        BaseCreative baseCreative = new BaseCreative();
        baseCreative.addAnimator(transX);
        baseCreative.startAnimationTogether();
        baseCreative.setDuration(300);
        // The only work in this listener is at the end of the slide, when it sets the shared
        // Constant.canClickMenu flag to true.
        baseCreative.addListener(new Animator.AnimatorListener() {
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
        return contentView;
    }

    private void initFirstValue() {
        // Sums all five streams the same way as the All case of XuLyTangAmThanh. Both currentTotal
        // and maxVolume are overwritten here.
        mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = 0;
        maxVolume += mgr.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        maxVolume += mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        maxVolume += mgr.getStreamMaxVolume(AudioManager.STREAM_RING);
        maxVolume += mgr.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        maxVolume += mgr.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        currentTotal = 0;
        currentTotal += mgr.getStreamVolume(AudioManager.STREAM_ALARM);
        currentTotal += mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        currentTotal += mgr.getStreamVolume(AudioManager.STREAM_RING);
        currentTotal += mgr.getStreamVolume(AudioManager.STREAM_SYSTEM);
        currentTotal += mgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION);

        // Float division keeps the fraction: a combined level of 40 out of 75 gives about 0.533.
        volumeRatio = (float) currentTotal / maxVolume;
        // The percent is truncated, so 0.533 shows as 53.
        txv_percent.setText(""+(int) (volumeRatio * 100));


        // Maps the ratio onto frame indexes 0 to 37: 0.533 × 37 ≈ 19.7 gives frame 19, a ratio of
        // 1 gives 37 and silence gives 0.
        currentPosition = (int) (volumeRatio * (arrIdDrawableBoosting.size() - 1));
        Log.e("test_current", "currentPosition = " + currentPosition);
        // The circle starts at the current level, so the boost animates only from there up to the
        // last frame.
        img_anim_btn_boosting.setImageResource(arrIdDrawableBoosting.get(currentPosition));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The menu enters from its own height above its resting place down to 0 over 500 ms;
            // the height is read at tap time.
            case R.id.fr_choose_for_boosting:
                llMenuForBoosting.setVisibility(View.VISIBLE);
                BaseCreative anim = new BaseCreative();
                ObjectAnimator objDown = ObjectAnimator.ofFloat(llMenuForBoosting, BaseObjectAnimator.TRANSLATION_Y, -llMenuForBoosting.getHeight(), 0);
                anim.setDuration(500);
                anim.addAnimator(objDown);
                anim.startAnimationTogether();
                return;
            // A tap during a run is dropped, because anim_boosting would post a second runnable on
            // the same handler.
            case R.id.fr_booster_button:
                if (!isRunning) {
                    anim_boosting();
                }
                return;
            // Each option case gives the picked item the bg_button_menu background and #fa3252
            // text, resets the others to transparent and #6c6d80, stores its index and closes the
            // menu.
            case R.id.txt_option_music:
                txtOptionMusic.setBackground(getResources().getDrawable(
                        R.drawable.bg_button_menu));
                txtOptionMusic.setTextColor(Color.parseColor("#fa3252"));

                txtOptionSystem.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionSystem.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionNotification.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionNotification.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionAlarm.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionAlarm.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionRingtone.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionRingtone.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionAll.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionAll.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionCancel.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionCancel.setTextColor(Color.parseColor("#6c6d80"));
                // Changing mode leaves volumeRatio and the shown frame as initFirstValue set them
                // from all five streams; only the label and the boost target change.
                currentMode = 0;
                txvCurrentMode.setText(myMode[currentMode]);
                hideMenu();
                return;
            case R.id.txt_option_system:
                txtOptionMusic.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionMusic.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionSystem.setBackground(getResources().getDrawable(
                        R.drawable.bg_button_menu));
                txtOptionSystem.setTextColor(Color.parseColor("#fa3252"));

                txtOptionNotification.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionNotification.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionAlarm.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionAlarm.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionRingtone.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionRingtone.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionAll.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionAll.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionCancel.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionCancel.setTextColor(Color.parseColor("#6c6d80"));
                currentMode = 1;
                txvCurrentMode.setText(myMode[currentMode]);
                hideMenu();
                return;
            case R.id.txt_option_notification:
                txtOptionMusic.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionMusic.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionSystem.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionSystem.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionNotification.setBackground(getResources().getDrawable(
                        R.drawable.bg_button_menu));
                txtOptionNotification.setTextColor(Color.parseColor("#fa3252"));

                txtOptionAlarm.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionAlarm.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionRingtone.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionRingtone.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionAll.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionAll.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionCancel.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionCancel.setTextColor(Color.parseColor("#6c6d80"));
                currentMode = 2;
                txvCurrentMode.setText(myMode[currentMode]);
                hideMenu();
                return;
            case R.id.txt_option_alarm:
                txtOptionMusic.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionMusic.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionSystem.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionSystem.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionNotification.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionNotification.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionAlarm.setBackground(getResources().getDrawable(
                        R.drawable.bg_button_menu));
                txtOptionAlarm.setTextColor(Color.parseColor("#fa3252"));

                txtOptionRingtone.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionRingtone.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionAll.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionAll.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionCancel.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionCancel.setTextColor(Color.parseColor("#6c6d80"));
                currentMode = 3;
                txvCurrentMode.setText(myMode[currentMode]);
                hideMenu();
                return;
            case R.id.txt_option_ringtone:
                txtOptionMusic.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionMusic.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionSystem.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionSystem.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionNotification.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionNotification.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionAlarm.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionAlarm.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionRingtone.setBackground(getResources().getDrawable(
                        R.drawable.bg_button_menu));
                txtOptionRingtone.setTextColor(Color.parseColor("#fa3252"));

                txtOptionAll.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionAll.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionCancel.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionCancel.setTextColor(Color.parseColor("#6c6d80"));
                currentMode = 4;
                txvCurrentMode.setText(myMode[currentMode]);
                hideMenu();
                return;
            case R.id.txt_option_all:
                txtOptionMusic.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionMusic.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionSystem.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionSystem.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionNotification.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionNotification.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionAlarm.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionAlarm.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionRingtone.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionRingtone.setTextColor(Color.parseColor("#6c6d80"));

                txtOptionAll.setBackground(getResources().getDrawable(
                        R.drawable.bg_button_menu));
                txtOptionAll.setTextColor(Color.parseColor("#fa3252"));

                txtOptionCancel.setBackground(getResources().getDrawable(
                        android.R.color.transparent));
                txtOptionCancel.setTextColor(Color.parseColor("#6c6d80"));
                currentMode = 5;
                txvCurrentMode.setText(myMode[currentMode]);
                hideMenu();
                return;
            // Cancel closes the menu but keeps currentMode and the highlight as they were.
            case R.id.txt_option_cancel:
                hideMenu();
                return;
            default:
                return;
        }
    }

    private void anim_boosting() {
        // volumeRatio is a 0..1 fraction, so 1 means every stream is already at its maximum.
        if (volumeRatio != 1) {
            // Running from the tap on, so a second tap before the first tick starts no second
            // chain. The first frame change comes 100 ms after the tap.
            isRunning = true;
            mHandler.postDelayed(runnable, 100);
        } else {
            // Only a ratio of exactly 1 gets here; the result screen opens at once, with no
            // animation and no PERCENT extra.
            startActivity(new Intent(getActivity(), ResultActivity.class));
        }
    }

    /**
     * Closes the menu by sliding it up by its own height over 500 ms; the menu is moved out by
     * translation only, and its visibility stays VISIBLE.
     */
    private void hideMenu() {
        llMenuForBoosting.setVisibility(View.VISIBLE);
        BaseCreative animUp = new BaseCreative();
        // Mirrors the opening slide in reverse, from 0 to minus the height; a height of 0 means no
        // visible movement.
        ObjectAnimator objUp = ObjectAnimator.ofFloat(llMenuForBoosting, BaseObjectAnimator.TRANSLATION_Y, 0, -llMenuForBoosting.getHeight());
        animUp.setDuration(500);
        animUp.addAnimator(objUp);
        animUp.startAnimationTogether();
    }
}
