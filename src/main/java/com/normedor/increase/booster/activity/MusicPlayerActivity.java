/*
 * Runs the playback screen: a tab strip swaps visualizer, equalizer and bass fragments in one
 * container, and transport controls (play/pause, next, previous, seek bar, repeat mode) sit beside
 * the current song's title and duration. Playback state is shared through static fields of
 * Constant (mListSongPlaylist, positionInAlbum, isPlayingFirst) and the MusicPlayerService
 * singleton, which the handlers read and call. Updates come back as EventBus MessageEvents keyed
 * by string and are handled in getEventBus. The subscription is opened in onStart and closed in
 * onDestroy, and onResume resyncs the play icon and name area. Static posFragment and
 * currentRepeatType hold the chosen tab and repeat mode, and onCreate resets both to 0.
 */
package com.normedor.increase.booster.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.normedor.increase.booster.modder.ModUtils;
import com.bloom.Hoko;
import com.normedor.increase.booster.R;
import com.normedor.increase.booster.constant.Constant;
import com.normedor.increase.booster.fragment.BassFragment;
import com.normedor.increase.booster.fragment.EqualizerFragment;
import com.normedor.increase.booster.fragment.FragmentVisualizer;
import com.normedor.increase.booster.fragment.MusicPlayerFragment;
import com.normedor.increase.booster.object.MessageEvent;
import com.normedor.increase.booster.object.SongStruct;
import com.normedor.increase.booster.service.MusicPlayerService;
import com.normedor.increase.booster.utils.ToastUtil;
import com.normedor.increase.booster.utils.Utilities;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class MusicPlayerActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private RelativeLayout rl_visual_playing_activity;
    private TextView txv_bass_booster_playing_activity, txv_visualiser_playing_music_activity;
    private RelativeLayout rl_equalizer_playing_activity;
    private FrameLayout layout_list_song;
    FragmentTransaction fragmentTransaction;

    private TextView textNameSong, txv_label_top;
    private TextView textNoContent, textSinger, txt_title_music_player;
    private RelativeLayout toolbar;
    private MusicPlayerFragment mMusicplayer;


    private boolean enableTuts = false;

    private MusicPlayerService musicPlayerService;

    private FragmentVisualizer visualizerFragment;


    private TextView txv_equalizer_playing_music_activity;
    private ImageView btn_visulizer_music_playing_acitivty, btn_equalizer_music_playing_acitivty,
            btn_mode_music_playing, imv_back_music_playing, imv_repeat_mode;
    /**
     * Set at the end of each onCreate, so it holds the most recently created instance. It is null
     * before the first one and once that instance is destroyed.
     */
    private static MusicPlayerActivity musicPlayerActivity;

    public static MusicPlayerActivity getInstance() {
        return musicPlayerActivity;
    }

    /**
     * Index of the tab shown in fr_content_music_player: 0 visualizer, 1 equalizer, 2 bass
     * booster. onClick compares against it so it does not replace the fragment already shown. It
     * is static, so every instance shares it, and onCreate resets it to 0 to match the default
     * tab.
     */
    public static int posFragment = 0;

    private ProgressBar loadingView;
    private TextView timeStart, timeTotal;
    private ImageView previous, playOrPause, next;

    private SeekBar sbMedia;

    private RelativeLayout rl_control_music_playing;
    private BassFragment bassFragment;
    private EqualizerFragment equalizerFragment;
    private LinearLayout controlMedia, layoutNameSong;
    private RelativeLayout rl_bass_booster;
    private WebView wvAds;
    private RecyclerView recycleView;

    /**
     * Repeat mode picked with fr_repeat_mode: 0, 1 or 2, shown by the repeat_mode, repeat1 and
     * random icons. Public and static, so it is shared by every instance; onCreate sets it back to
     * 0.
     */
    public static int currentRepeatType = 0;

    private ArrayList<SongStruct> mSongsStructArrayList;

    private FrameLayout visualizerView, layoutListSong, fr_repeat_mode;
    private ImageView line_visualizer, line_equalizer, line_bass_booster, list_song;
    private LinearLayout rl_infor_playing;
    AnimationDrawable frameAnimation;
    private ImageButton btn_ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setNavigationBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_nagava));
        }

        // The layout must be in place before initViews, because findViewById returns null until it
        // is.
        setContentView(R.layout.activity_music_player);

        initViews();
        Hoko.loadAndShowAds("las_music_player_activity_oncreate", MusicPlayerActivity.this);

        // One instance of each tab fragment is made here and reused by every later tab switch, so
        // the same objects are swapped back in rather than new ones.
        visualizerFragment = new FragmentVisualizer();
        bassFragment = new BassFragment();
        equalizerFragment = new EqualizerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FROM", "PlayingActivity");
        equalizerFragment.setArguments(bundle);

        /**
         * default fragment: clear the other tab lines
         */
        line_equalizer.setVisibility(View.INVISIBLE);
        line_bass_booster.setVisibility(View.INVISIBLE);
        txv_visualiser_playing_music_activity.setTextColor(Color.parseColor("#fa3252"));
        btn_visulizer_music_playing_acitivty.setImageResource(R.drawable.side_menu);

        /**
         * default visualizer fragment
         */
        fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fr_content_music_player, visualizerFragment);
        fragmentTransaction.commit();

        // Matches the visualizer tab just committed, so a later tap on that tab is skipped while a
        // tap on another tab swaps it out.
        posFragment = 0;

        musicPlayerActivity = this;

        // Each new screen starts in repeat mode 0 whatever value an earlier instance left behind.
        currentRepeatType = 0;
    }


    private void initData() {
        mSongsStructArrayList = new ArrayList<>();
    }

    /**
     * Called on every onResume to resync with playback. It builds a fresh MusicPlayerService with
     * new, unlike the click handlers, which use MusicPlayerService.getInstance(), and picks the
     * button icon from its isPlaying(). The song name block is shown, and its text refreshed, only
     * while Constant.isPlayingFirst is true, which the first accepted play tap sets.
     */
    private void initService() {
        musicPlayerService = new MusicPlayerService();
        if (musicPlayerService.isPlaying()) {
            playOrPause.setImageResource(R.drawable.btn_pause_music);

        } else {
            playOrPause.setImageResource(R.drawable.play);
        }

        if (!Constant.isPlayingFirst) {
            layoutNameSong.setVisibility(View.GONE);
        } else {
            layoutNameSong.setVisibility(View.VISIBLE);
            updateSongInfor();
        }
    }

    /**
     * Binds every view and registers this activity as the click listener for the tabs and controls
     * and as the seek bar listener. The play button starts with the pause icon; initService in
     * onResume then replaces it based on the service state.
     */
    private void initViews() {
        layoutNameSong = findViewById(R.id.layout_name_song);

        playOrPause = findViewById(R.id.play_or_pause);
        previous = findViewById(R.id.previous);
        next = findViewById(R.id.next);
        rl_control_music_playing = findViewById(R.id.rl_control_music_playing);
        rl_visual_playing_activity = findViewById(R.id.rl_visual_playing_activity);
        txv_bass_booster_playing_activity = findViewById(R.id.txv_bass_booster_playing_activity);
        txv_visualiser_playing_music_activity = findViewById(R.id.txv_visualiser_playing_music_activity);
        txv_equalizer_playing_music_activity = findViewById(R.id.txv_equalizer_playing_music_activity);

        btn_visulizer_music_playing_acitivty = findViewById(R.id.btn_visulizer_music_playing_acitivty);
        rl_equalizer_playing_activity = findViewById(R.id.rl_equalizer_playing_activity);
        btn_equalizer_music_playing_acitivty = findViewById(R.id.btn_equalizer_music_playing_acitivty);
        fr_repeat_mode = findViewById(R.id.fr_repeat_mode);
        timeStart = findViewById(R.id.time_start);
        sbMedia = findViewById(R.id.sb_media);
        timeTotal = findViewById(R.id.time_total);
        rl_bass_booster = findViewById(R.id.rl_bass_booster);
        btn_mode_music_playing = findViewById(R.id.btn_mode_music_playing);
        line_visualizer = findViewById(R.id.line_visualizer);
        line_bass_booster = findViewById(R.id.line_bass_booster);
        line_equalizer = findViewById(R.id.line_equalizer);
        imv_back_music_playing = findViewById(R.id.imv_back_music_playing);
        list_song = findViewById(R.id.list_song);
        layout_list_song = findViewById(R.id.layout_list_song);
        imv_repeat_mode = findViewById(R.id.imv_repeat_mode);
        rl_infor_playing = findViewById(R.id.rl_infor_playing);
        txv_label_top = findViewById(R.id.txv_label_top);
        btn_ads = findViewById(R.id.btn_ads);
        btn_ads.setOnClickListener(this);
        // The animated ad button is optional: if building or starting the frame animation throws,
        // the error is printed and the button keeps whatever the layout gave it.
        try {
            frameAnimation = ModUtils.getFrame(this, 6);
            // Loops the animation instead of stopping on its last frame.
            frameAnimation.setOneShot(false);
            btn_ads.setImageDrawable(frameAnimation);
            frameAnimation.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        rl_equalizer_playing_activity.setOnClickListener(this);
        rl_bass_booster.setOnClickListener(this);
        rl_visual_playing_activity.setOnClickListener(this);
        playOrPause.setOnClickListener(this);
        imv_back_music_playing.setOnClickListener(this);
        previous.setOnClickListener(this);
        next.setOnClickListener(this);
        layout_list_song.setOnClickListener(this);
        fr_repeat_mode.setOnClickListener(this);

        playOrPause.setImageResource(R.drawable.btn_pause_music);
        // txv_label_top and timeTotal are both bound above, so this first fill of title and
        // duration can run here.
        updateSongInfor();

        sbMedia.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the play icon and name block pick up changes
        // made while this screen was hidden.
        initService();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on each return from the background, but unregistering happens only in
        // onDestroy. The isRegistered check stops a second register call for the same subscriber,
        // and any EventBusException is printed and ignored.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                Log.e("test_event_bus", "register!!!!");
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only while it still points here, so destroying an older
        // instance cannot wipe out a newer one set by a later onCreate.
        if (musicPlayerActivity == this) musicPlayerActivity = null;
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles playback messages by exact string match, so spellings must match the posting side,
     * including the differing "volume_" and "volum_" prefixes. Any other string falls through
     * unhandled. With no thread mode given, EventBus calls this on the posting thread, and these
     * view updates need that thread to be the main thread.
     */
    @Subscribe
    public void getEventBus(MessageEvent entity) {
        switch (entity.getMessage()) {
            case "volume_booster_play":
                Log.d("getEventBus11", "ACTION_PLAY");
                // Only the play message makes the info row visible; pause leaves it as it is.
                rl_infor_playing.setVisibility(View.VISIBLE);
                playOrPause.setImageResource(R.drawable.btn_pause_music);
                updateSongInfor();
                break;
            case "volume_booster_pause":
                Log.e("getEventBus11", "ACTION_PAUSE");
                playOrPause.setImageResource(R.drawable.play);
                updateSongInfor();
                break;
            case "volum_booster_update_song_info":
                Log.e("getEventBus11", "ACTION_UPDATE_SONG_INFO");
                // A song change forces the pause icon, just as a play message does.
                playOrPause.setImageResource(R.drawable.btn_pause_music);
                updateSongInfor();
                break;
            case "volum_booster_update_currentime":
                Log.e("getEventBus11", "ACTION_UPDATE_TIME");
                updateSeekBar(entity);
                break;
        }
    }

    /**
     * Time of the last play tap, used by the 800 ms debounce in onClick. Because it starts at
     * construction, a play tap within 800 ms of the activity being created is ignored.
     */
    private long timeClickPause = System.currentTimeMillis();

    /**
     * Refreshes the screen after a song is picked: pause icon plus the title and duration at
     * Constant.positionInAlbum.
     */
    public void clickASong() {
        playOrPause.setImageResource(R.drawable.btn_pause_music);
        updateSongInfor();
    }

    public void updateSongInfor() {
        Log.e("test_playing", "updateSongInfor");
        /**
         * shows the name and total duration of the current song in the playlist
         * */
        try {
            // Any failure here, such as an empty playlist or a positionInAlbum outside it, is
            // caught and printed, and the previous title and duration stay on screen.
            txv_label_top.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getNameSong());
            timeTotal.setText(Utilities.milliSecondsToTimer(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getDurationSong()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateSeekBar(MessageEvent entity) {
        /**
         * updates the elapsed time and the seek bar progress from the event
         * */
        Log.e("getEventBus11", "entity : " + entity.getmCurrentTime());
        timeStart.setText(entity.getmCurrentTime());
        // The progress arrives already computed in the event; no scaling is done here.
        sbMedia.setProgress(entity.getmProgress());
    }


    /**
     * Only logs; the seek is applied once, when the drag ends, not on every progress change.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.d("seekbar1", "onProgressChanged");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.d("seekbar1", "onStartTrackingTouch");
        // Tells EventBus subscribers that a drag has begun, before any seek is made.
        EventBus.getDefault().post(new MessageEvent("volum_booster_start_change_seekbar"));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.d("seekbar1", "onStopTrackingTouch");
        EventBus.getDefault().post(new MessageEvent("volum_booster_stop_change_seekbar"));
        // Duration is read from the service's current MediaPlayer when the drag ends, and the seek
        // target is derived from the bar's progress against it. The stop event is posted before
        // the seek is applied. With no MediaPlayer there is nothing to seek.
        if (MusicPlayerService.getInstance().getMediaPlayer() == null) return;
        int totalDuration = MusicPlayerService.getInstance().getMediaPlayer().getDuration();
        int currentPosition = Utilities.progressToTimer(seekBar.getProgress(), totalDuration);
        // Points the field at the singleton, as the click handlers do.
        musicPlayerService = MusicPlayerService.getInstance();
        musicPlayerService.getMediaPlayer().seekTo(currentPosition);
    }

    @Override
    public void onClick(View view) {
        // One listener serves every registered control; any view id not listed falls through and
        // is ignored.
        switch (view.getId()) {
            case R.id.play_or_pause:
                // ignore clicks that follow the previous one too quickly
                if (System.currentTimeMillis() - timeClickPause < 800) {
                    // An ignored tap also restarts the window, so taps kept under 800 ms apart are
                    // all dropped. After an accepted tap at 0 ms, taps at 500 and 1100 ms are both
                    // ignored, because each is measured from the one before.
                    timeClickPause = System.currentTimeMillis();
                    return;
                }
                // With an empty shared playlist nothing is played; a toast appears instead.
                if (Constant.mListSongPlaylist.isEmpty()) {
                    ToastUtil.showToast(this, "No Media");
                } else {
                    musicPlayerService = MusicPlayerService.getInstance();
                    // The first play always starts from the first playlist entry. The flag is set,
                    // positionInAlbum is reset to 0 and the name area is shown, then playSong gets
                    // that entry's path, title and artist.
                    if (!Constant.isPlayingFirst) {
                        Constant.isPlayingFirst = true;

                        Constant.positionInAlbum = 0;
                        layoutNameSong.setVisibility(View.VISIBLE);
                        musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getSongpath(),
                                Constant.mListSongPlaylist.get(Constant.positionInAlbum).getNameSong(),
                                Constant.mListSongPlaylist.get(Constant.positionInAlbum).getNameArtist());
                    } else {
                        // Later taps reach clickPlayMusic only when the service has a MediaPlayer;
                        // without one the tap only updates the debounce time. The icon is not
                        // changed in this handler; it follows the play and pause messages received
                        // in getEventBus.
                        if (musicPlayerService.getMediaPlayer() != null) {
                            Constant.isPlayingFirst = true;

                            musicPlayerService.clickPlayMusic();
                        }
                    }
                }
                // Accepted taps and empty-list taps both start a new debounce window.
                timeClickPause = System.currentTimeMillis();
                break;
            case R.id.next:
                // The next message is posted before clickNextMusic is called on the service.
                EventBus.getDefault().post(new MessageEvent("volume_booster_next"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickNextMusic();
                break;

            case R.id.previous:
                // As with next, the message goes out before the service call.
                EventBus.getDefault().post(new MessageEvent("volume_booster_pre"));
                musicPlayerService = MusicPlayerService.getInstance();
                musicPlayerService.clickPreMusic();

                break;

            // All three tab cases follow one pattern. The posFragment guard skips all work when
            // the tab is already showing. Otherwise every label, icon and underline is repainted,
            // with the chosen tab highlighted and the rest dimmed, and the fragment in
            // fr_content_music_player is replaced.
            case R.id.rl_visual_playing_activity:
                if (posFragment != 0) {

                    txv_equalizer_playing_music_activity.setTextColor(Color.parseColor("#6c6d80"));
                    txv_bass_booster_playing_activity.setTextColor(Color.parseColor("#6c6d80"));
                    txv_visualiser_playing_music_activity.setTextColor(Color.parseColor("#fa3252"));
                    btn_mode_music_playing.setImageResource(R.drawable.icon_mode);
                    btn_equalizer_music_playing_acitivty.setImageResource(R.drawable.icon_equalizer);
                    btn_visulizer_music_playing_acitivty.setImageResource(R.drawable.side_menu);

                    line_visualizer.setVisibility(View.VISIBLE);
                    line_equalizer.setVisibility(View.INVISIBLE);
                    line_bass_booster.setVisibility(View.INVISIBLE);

                    fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fr_content_music_player, visualizerFragment);
                    fragmentTransaction.commit();
                    posFragment = 0;
                }
                break;

            case R.id.rl_equalizer_playing_activity:

                if (posFragment != 1) {

                    btn_mode_music_playing.setImageResource(R.drawable.icon_mode);
                    btn_equalizer_music_playing_acitivty.setImageResource(R.drawable.icon_equalizer_press);
                    btn_visulizer_music_playing_acitivty.setImageResource(R.drawable.side_menu_normal);
                    txv_equalizer_playing_music_activity.setTextColor(Color.parseColor("#fa3252"));
                    txv_bass_booster_playing_activity.setTextColor(Color.parseColor("#6c6d80"));
                    txv_visualiser_playing_music_activity.setTextColor(Color.parseColor("#6c6d80"));

                    line_visualizer.setVisibility(View.INVISIBLE);
                    line_equalizer.setVisibility(View.VISIBLE);
                    line_bass_booster.setVisibility(View.INVISIBLE);

                    // The equalizer's "FROM" argument is set again on each switch to this tab,
                    // with the same value onCreate gave it.
                    Bundle bundle = new Bundle();
                    bundle.putString("FROM", "PlayingActivity");
                    equalizerFragment.setArguments(bundle);

                    fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fr_content_music_player, equalizerFragment);
                    fragmentTransaction.commit();

                    posFragment = 1;
                }
                break;

            case R.id.rl_bass_booster:
                if (posFragment != 2) {
                    btn_mode_music_playing.setImageResource(R.drawable.icon_mode_press);
                    btn_equalizer_music_playing_acitivty.setImageResource(R.drawable.icon_equalizer);
                    btn_visulizer_music_playing_acitivty.setImageResource(R.drawable.side_menu_normal);
                    txv_equalizer_playing_music_activity.setTextColor(Color.parseColor("#6c6d80"));
                    txv_bass_booster_playing_activity.setTextColor(Color.parseColor("#fa3252"));
                    txv_visualiser_playing_music_activity.setTextColor(Color.parseColor("#6c6d80"));

                    line_visualizer.setVisibility(View.INVISIBLE);
                    line_equalizer.setVisibility(View.INVISIBLE);
                    line_bass_booster.setVisibility(View.VISIBLE);

                    fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fr_content_music_player, bassFragment);
                    fragmentTransaction.commit();

                    posFragment = 2;
                }


                break;

            // The back arrow and the song list area both just go back.
            case R.id.imv_back_music_playing:
                onBackPressed();
                break;

            case R.id.layout_list_song:
                onBackPressed();
                break;

            case R.id.fr_repeat_mode:
                // cycles repeat mode 0 -> 1 -> 2 -> 0
                if (currentRepeatType == 0) {
                    // Value and icon are changed together here, so the icon shows the mode just
                    // chosen.
                    currentRepeatType = 1;
                    imv_repeat_mode.setImageResource(R.drawable.repeat1);
                } else if (currentRepeatType == 1) {
                    currentRepeatType = 2;
                    imv_repeat_mode.setImageResource(R.drawable.random);
                } else {
                    currentRepeatType = 0;
                    imv_repeat_mode.setImageResource(R.drawable.repeat_mode);
                }
                break;
            case R.id.btn_ads:
                // Each tap asks Hoko to load and show an ad under this placement key; onCreate
                // does the same with its own key.
                Hoko.loadAndShowAds("las_music_player_activity_gift", MusicPlayerActivity.this);
                break;
        }

    }
}
