/*
 * Shows a booster button at the spot where the launching shortcut sits, animates it, then raises
 * the chosen audio streams to level 15 and shows a success panel with a native ad. onCreate needs
 * the launcher's source bounds and closes at once without them. It calls calculationBooster before
 * any animation ends, because that call creates the player and audio manager and computes the
 * percent that the end handlers and the result text use. The grow-in animation starts a fast, slow
 * and final rotation chain. When the chain ends, the activity sets canExit, plays the sound, calls
 * finishBoosting and swaps the button for the success panel.
 */
package com.normedor.increase.booster.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.exploited.takeall.NativeBannerFbFragment;
import com.normedor.increase.booster.R;
import com.normedor.increase.booster.animation.BaseCreative;
import com.normedor.increase.booster.animation.BaseObjectAnimator;
import com.normedor.increase.booster.librate.utils.SharedPreferencesUtil;

import java.io.IOException;

public class ShortcutActivity extends Activity {
    MediaPlayer mPlayer;
    /**
     * Current level of the selected stream or streams as a share of 15 per stream, set by
     * calculationBooster.
     */
    int percent;
    int boosted;
    /**
     * Stays false until the final rotation ends, so back presses are ignored while the animation
     * runs.
     */
    boolean canExit;
    /**
     * Screen bounds of the view that launched this activity, used to place the booster over the
     * shortcut icon.
     */
    private Rect mRect;
    private FrameLayout dialogSuccess;
    private ImageView imvRotation;
    private RelativeLayout.LayoutParams paramsAddSuccess;
    private AudioManager mgr;
    /**
     * Raw volume sum that calculationBooster fills; it stays 0 when the saved mode is outside 0 to
     * 5.
     */
    int current;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch without source bounds, such as one not from a launcher icon, finishes
        // immediately.
        mRect = getIntent().getSourceBounds();
        if (mRect == null) {
            finish();
            return;
        }
        Window window = getWindow();

        // The window is set to full opacity with no dim behind it, so only the booster shows over
        // the screen below.
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.alpha = 1.0F;
        windowParams.dimAmount = 0.0F;
        windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        // Plain assignment replaces every existing window flag with these three, which keep the
        // screen on and show the window over the lock screen.
        windowParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        windowParams.x = 0;

        final RelativeLayout rlShortcutBooster = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = mRect.left;
        rlShortcutBooster.setLayoutParams(params);

        // Layout for the success panel, centred in the root with equal side margins, applied when
        // the panel replaces the booster.
        paramsAddSuccess = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsAddSuccess.addRule(RelativeLayout.CENTER_IN_PARENT);
        paramsAddSuccess.leftMargin = getResources().getDimensionPixelSize(R.dimen._25sdp);
        paramsAddSuccess.rightMargin = getResources().getDimensionPixelSize(R.dimen._25sdp);


        //Booster
        final FrameLayout frBoosterMain = new FrameLayout(this);

        // The 70sdp box holds the 50sdp icon and the 70sdp ring centred on each other, with its
        // corner at the shortcut's top-left.
        RelativeLayout.LayoutParams paramsBoosterHome = new RelativeLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen._70sdp),
                getResources().getDimensionPixelSize(R.dimen._70sdp));

        paramsBoosterHome.leftMargin = mRect.left;
        paramsBoosterHome.topMargin = mRect.top;

        final ImageView imvCenter = new ImageView(this);
        FrameLayout.LayoutParams paramsImvCenter = new FrameLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen._50sdp),
                getResources().getDimensionPixelSize(R.dimen._50sdp));
        paramsImvCenter.gravity = Gravity.CENTER;
        imvCenter.setLayoutParams(paramsImvCenter);
        imvCenter.setImageResource(R.drawable.btt_booster);

        imvRotation = new ImageView(this);
        FrameLayout.LayoutParams paramsImvRotation = new FrameLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen._70sdp),
                getResources().getDimensionPixelSize(R.dimen._70sdp));
        paramsImvRotation.gravity = Gravity.CENTER;
        imvRotation.setLayoutParams(paramsImvRotation);
        imvRotation.setImageResource(R.drawable.home_light);

        // Set before any animation starts, so a back press during the first frames is ignored.
        canExit = false;
        frBoosterMain.addView(imvCenter, 0);
        frBoosterMain.addView(imvRotation, 1);

        BaseCreative baseCreative1 = new BaseCreative();

        // Fade and scale from 0.2 to 1 over one second, so the button grows out of the shortcut
        // position.
        ObjectAnimator appearBooster = ObjectAnimator.ofFloat(frBoosterMain, BaseObjectAnimator.ALPHA,
                new float[]{0.2F, 1F});
        appearBooster.setDuration(1000);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(frBoosterMain, BaseObjectAnimator.SCALE_X,
                new float[]{0.2F, 1F});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(frBoosterMain, BaseObjectAnimator.SCALE_Y,
                new float[]{0.2F, 1F});
        // Must come before the animation chain and before the result text below, since both read
        // what this call sets.
        calculationBooster();

        scaleX.setDuration(1000);
        scaleY.setDuration(1000);
        baseCreative1.addAnimator(appearBooster);
        baseCreative1.addAnimator(scaleX);
        baseCreative1.addAnimator(scaleY);

        baseCreative1.startAnimationTogether();
        baseCreative1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The final spin is 3600 × 1.8 = 6480 degrees, which is 18 turns in two seconds.
                BaseCreative rotationFinal = new BaseCreative();
                ObjectAnimator rotFinal = ObjectAnimator.ofFloat(imvRotation, BaseObjectAnimator.ROTATION,
                        new float[]{0F, 3600F * 1.8F});
                rotationFinal.setDuration(2000);
                rotationFinal.addAnimator(rotFinal);
                rotationFinal.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Back and the panel buttons can now close the activity.
                        canExit = true;
                        mPlayer.start();
                        finishBoosting();
                        // The booster frame leaves the root and the success panel, already built
                        // further down in onCreate, takes its place.
                        rlShortcutBooster.removeView(frBoosterMain);
                        rlShortcutBooster.addView(dialogSuccess, 0, paramsAddSuccess);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                BaseCreative rotationSlow = new BaseCreative();
                // Six turns (2160 degrees) in one second; every stage ends on a whole number of
                // turns, so restarting the next one from 0 shows no jump.
                ObjectAnimator rotSlow = ObjectAnimator.ofFloat(imvRotation, BaseObjectAnimator.ROTATION,
                        new float[]{0F, 360F * 6F});
                rotationSlow.setDuration(1000);
                rotationSlow.addAnimator(rotSlow);

                rotationSlow.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        rotationFinal.startAnimationTogether();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                BaseCreative rotationFast = new BaseCreative();
                // Fifteen turns (5400 degrees) over two seconds; it runs first, then starts the
                // slow stage, which starts the final one.
                ObjectAnimator rot = ObjectAnimator.ofFloat(imvRotation, BaseObjectAnimator.ROTATION,
                        new float[]{0F, 360F * 15F});
                rotationFast.setDuration(2000);
                rotationFast.addAnimator(rot);
                rotationFast.startAnimationTogether();
                rotationFast.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        rotationSlow.startAnimationTogether();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Built in onCreate, so it exists before the rotation chain ends and adds it to the root.
        dialogSuccess = new FrameLayout(this);
        RelativeLayout.LayoutParams paramDialogSuccess = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 300);

        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_success_home, dialogSuccess, false);
        LinearLayout native_ad_banner_container = view.findViewById(R.id.native_ad_banner_container);
        NativeBannerFbFragment.showNativeAd(this, native_ad_banner_container);
        ImageView imvCancel = view.findViewById(R.id.imv_cancle);
        imvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This button only appears after canExit is true, so the call closes the activity.
                onBackPressed();
            }
        });

        TextView txvContentText = view.findViewById(R.id.txv_result);
        // Shows the gap to full volume, for example percent 40 reads "Boosted 60 %"; when the
        // saved mode is outside 0 to 5, percent stays 0 and it reads "Boosted 100 %".
        txvContentText.setText("Volume Booster : Boosted " + (100 - percent) + " %");

        LinearLayout llGoapp = view.findViewById(R.id.ll_go_app);
        llGoapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back call finishes this activity before MainActivity opens over the screen.
                onBackPressed();
                Intent intent = new Intent(ShortcutActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        dialogSuccess.addView(view);
        dialogSuccess.setLayoutParams(paramDialogSuccess);

        paramsBoosterHome.leftMargin = mRect.left;
        paramsBoosterHome.topMargin = mRect.top;

        frBoosterMain.setLayoutParams(paramsBoosterHome);
        frBoosterMain.setBackground(getResources().getDrawable(R.drawable.boost_btn_bg));
        rlShortcutBooster.addView(frBoosterMain);
        window.addContentView(rlShortcutBooster, windowParams);
    }

    /**
     * Reads the saved mode, records the current volume as a percent of the maximum it assumes, and
     * prepares the ringtone on a matching stream.
     */
    public void calculationBooster() {
        Log.e("test", "vao calculationBooster");
        // The stream type holds only if it is set before the player is prepared, so the sound is
        // loaded after the switch below.
        mPlayer = new MediaPlayer();
        mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Modes 0 to 4 pick one stream; 5, also the default when nothing is saved, covers all
        // five.
        int currentMode = SharedPreferencesUtil.getTagValueInt(this, "CURRENT_MODE", 5);
        Log.e("test", "currentMode = " + currentMode);
        switch (currentMode) {
            case 0:
                current = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Integer division rounds down: a level of 7 gives 700 / 15 = 46.
                percent = current * 100 / 15;
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                break;

            case 1:
                current = mgr.getStreamVolume(AudioManager.STREAM_SYSTEM);
                percent = current * 100 / 15;
                mPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
                break;
            case 2:
                current = mgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
                percent = current * 100 / 15;
                mPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                break;
            case 3:
                current = mgr.getStreamVolume(AudioManager.STREAM_RING);
                percent = current * 100 / 15;
                mPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                break;
            case 4:
                current = mgr.getStreamVolume(AudioManager.STREAM_ALARM);
                percent = current * 100 / 15;
                mPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                break;
            case 5:
                // all five streams together
                Log.e("test", "dang tinh toan cho current 5");
                current = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                current += mgr.getStreamVolume(AudioManager.STREAM_SYSTEM);
                current += mgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
                current += mgr.getStreamVolume(AudioManager.STREAM_ALARM);
                current += mgr.getStreamVolume(AudioManager.STREAM_RING);
                // Five streams at up to 15 each give a 75 ceiling; a summed level of 30 gives 30 *
                // 100 / 75 = 40.
                percent = current * 100 / 75;
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                break;
            default:
                break;
        }
        try {
            // The ringtone is loaded from the app's raw resources by a resource URI built from the
            // package name.
            mPlayer.setDataSource(this, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ringtone));
            mPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets each stream of the saved mode to level 15 with no flags, so no system volume UI is
     * shown; it relies on mgr from calculationBooster.
     */
    public void finishBoosting() {
        // Read again rather than cached; a mode outside 0 to 5 changes no volume.
        int currentMode = SharedPreferencesUtil.getTagValueInt(this, "CURRENT_MODE", 5);
        switch (currentMode) {
            case 0:
                mgr.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
                break;

            case 1:
                mgr.setStreamVolume(AudioManager.STREAM_SYSTEM, 15, 0);
                break;
            case 2:
                mgr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 15, 0);
                break;
            case 3:
                mgr.setStreamVolume(AudioManager.STREAM_RING, 15, 0);
                break;
            case 4:
                mgr.setStreamVolume(AudioManager.STREAM_ALARM, 15, 0);
                break;
            case 5:
                mgr.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
                mgr.setStreamVolume(AudioManager.STREAM_SYSTEM, 15, 0);
                mgr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 15, 0);
                mgr.setStreamVolume(AudioManager.STREAM_ALARM, 15, 0);
                mgr.setStreamVolume(AudioManager.STREAM_RING, 15, 0);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // The player is null only if calculationBooster never ran, as when onCreate finished early
        // for missing bounds.
        if (mPlayer != null) mPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Before the boost completes, the press is swallowed and the activity stays open.
        if (canExit) {
            super.onBackPressed();
        }

    }
}
