/*
 * Runs the music tab, the player screen and the playback service under Robolectric, checking what
 * each screen shows and which file the service's MediaPlayer holds. MediaStoreRows answers the
 * app's audio query from a static row table, and ShadowMediaPlayer gives every file a fixed length
 * and preparation time. setUp resets the app's static playback fields and creates the service
 * before each test. Each test then taps views and advances the paused main looper's clock with
 * idle, so posted work and media callbacks run. Playback state lives in static Constant and
 * MusicPlayerActivity fields, so the order of taps and idles in a test decides which song is
 * current.
 */
package com.normedor.increase.booster;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.normedor.increase.booster.activity.MainActivity;
import com.normedor.increase.booster.activity.MusicPlayerActivity;
import com.normedor.increase.booster.constant.Constant;
import com.normedor.increase.booster.fragment.BassFragment;
import com.normedor.increase.booster.fragment.EqualizerFragment;
import com.normedor.increase.booster.fragment.FragmentVisualizer;
import com.normedor.increase.booster.object.SongStruct;
import com.normedor.increase.booster.service.MusicPlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Music list tab, player screen, music service and visualizer (jobs 7 to 10). */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    /** The device's MediaStore: audio rows, answering a music-only query by title as its SQL would. */
    public static class MediaStoreRows extends ContentProvider {
        /**
         * Column order of every row in rows; query looks each requested column up here, so a
         * projected name outside this list gives index -1 and the row lookup throws.
         */
        static final List<String> COLUMNS = Arrays.asList("_data", "title", "artist", "album", "album_id", "duration", "is_music");
        /**
         * Static so a test can set the device's songs before the screen that queries them is
         * built; each test that loads the list assigns it first.
         */
        static Object[][] rows = {};

        /**
         * Keeps the rows the selection lets through, sorts them by title when asked for title ASC,
         * then copies only the projected columns into a MatrixCursor. Any other sort order leaves
         * the table order as it is.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            List<Object[]> kept = new ArrayList<>();
            for (Object[] row : rows) {
                // A row is dropped only when the selection is exactly is_music != ? and the row's
                // is_music, as text, equals the first argument; e.g. with argument 0 the ringtone
                // row goes and the rows with 1 stay. Any other selection keeps every row.
                if (!("is_music != ?".equals(selection) && args[0].equals(String.valueOf(row[6])))) {
                    kept.add(row);
                }
            }
            if ("title ASC".equals(sort)) {
                // Compares the title strings alone, so the filtered Beta, Alpha come back as
                // Alpha, Beta.
                kept.sort(Comparator.comparing(row -> (String) row[1]));
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : kept) {
                // Each cursor row follows the order of projection, whatever order COLUMNS has.
                cursor.addRow(Arrays.stream(projection).map(column -> row[COLUMNS.indexOf(column)]).toArray());
            }
            return cursor;
        }

        /**
         * The provider opens no storage; the write methods below change nothing and report nothing
         * done.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Created in setUp; assertPlays and the isPlaying checks read its MediaPlayer.
     */
    private MusicPlayerService service;

    @Before
    public void setUp() {
        // Static state of the app, as a fresh start has it.
        Constant.mListSongPlaylist = new ArrayList<>();
        Constant.positionInAlbum = 0;
        Constant.isPlayingFirst = false;
        MusicPlayerActivity.currentRepeatType = 0;
        MusicPlayerService.isPause = false;
        // Background work runs in line; its results still wait for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The device's part: every file plays for 100 s after a 10 ms preparation.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 10));
        // Registers MediaStoreRows under the authority media, the one MediaStore content URIs use,
        // so the app's audio query reaches it.
        Robolectric.setupContentProvider(MediaStoreRows.class, "media");
        // Android creates the service that MainActivity starts.
        service = Robolectric.buildService(MusicPlayerService.class).create().get();
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task due in that span, such as
     * list results, progress updates and media completion callbacks.
     */
    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The play buttons drop taps within 800 ms of the screen's creation. */
    private static void waitPastTapGuard() throws InterruptedException {
        // Both clocks move 850 ms, 50 ms past the 800 ms window: the wall clock by sleeping and
        // the looper clock by idle.
        Thread.sleep(850);
        idle(850);
    }

    private static void playlist(int n) {
        for (int i = 0; i < n; i++) {
            // Song i gets path /music/i.mp3, album id i and 100000 ms; playlist(2) gives
            // /music/0.mp3 and /music/1.mp3, the paths assertPlays checks.
            Constant.mListSongPlaylist.add(new SongStruct("/music/" + i + ".mp3", "Song " + i, "Artist " + i, "Album", i, 100000));
        }
    }

    private static MusicPlayerActivity player() {
        // setup runs create, start, postCreate, resume and visible, so the screen's views and tab
        // fragment exist on return.
        return Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The 10 ms idle lets the work the click posted to the main looper run before the caller
        // asserts.
        idle(10);
    }

    private void assertPlays(String path) {
        // Compares with the data source the shadow recorded on the service's current MediaPlayer,
        // that is the file last set on it.
        assertEquals(DataSource.toDataSource(path), shadowOf(service.getMediaPlayer()).getDataSource());
    }

    private static ActivityController<MainActivity> musicTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The 100 ms idle delivers the loaded rows; their query already ran in line, but the
        // result waits on the main looper.
        click(main.get(), R.id.layout_visualizer);
        idle(100);
        return main;
    }

    private static String text(Object in, int id) {
        // Accepts an Activity, searched from its decor view, or a View; anything else fails the
        // cast.
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void musicTabListsTheDeviceMusicAndATapPlaysIt() throws Exception {
        // Two songs and a ringtone with is_music 0; filtered and sorted by title the list holds
        // Alpha then Beta, so child 1 is Beta by Bob.
        MediaStoreRows.rows = new Object[][]{
                {"/music/b.mp3", "Beta", "Bob", "Album", 7, 200000, 1},
                {"/ringtones/r.ogg", "Ring", "", "", 8, 3000, 0},
                {"/music/a.mp3", "Alpha", "Ann", "Album", 7, 100000, 1}};
        ActivityController<MainActivity> controller = musicTab();
        MainActivity main = controller.get();

        RecyclerView list = main.findViewById(R.id.recycle_view);
        assertEquals(2, list.getChildCount());
        assertEquals("Alpha", text(list.getChildAt(0), R.id.txv_name_song));
        assertEquals("Bob", text(list.getChildAt(1), R.id.txv_name_artist));

        // Tapping index 1 makes Beta the current song and opens the player screen.
        list.getChildAt(1).performClick();
        idle(100);
        assertEquals(1, Constant.positionInAlbum);
        assertPlays("/music/b.mp3");
        assertTrue(service.isPlaying());
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Back on the list, the mini bar shows the song, skips on and pauses.
        controller.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_playing_music).getVisibility());
        assertEquals("Beta", text(main, R.id.txv_name_song_playing));
        // With two songs, next from index 1 wraps to index 0, Alpha.
        click(main, R.id.imv_next);
        assertEquals(0, Constant.positionInAlbum);
        assertPlays("/music/a.mp3");
        // The first song, tapped again after the skip, plays again.
        list.getChildAt(1).performClick();
        idle(100);
        assertPlays("/music/b.mp3");
        // The play/pause tap needs the guard passed, or it is dropped and the song keeps playing.
        waitPastTapGuard();
        click(main, R.id.imv_play_pause);
        assertFalse(service.isPlaying());
    }

    @Test
    public void miniBarSkipsWhileTheListIsStillLoading() {
        // Song 0 is already playing from a two-song playlist before MainActivity opens.
        playlist(2);
        Constant.isPlayingFirst = true;
        service.playSong("/music/0.mp3", "Song 0", "Artist 0");
        idle(100);
        MediaStoreRows.rows = new Object[][]{
                {"/music/0.mp3", "Song 0", "Artist 0", "Album", 0, 100000, 1},
                {"/music/1.mp3", "Song 1", "Artist 1", "Album", 1, 100000, 1}};
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is tapped and its fragment attached without idling, so the query's rows still
        // wait on the looper and the list is empty.
        main.findViewById(R.id.layout_visualizer).performClick();
        main.getFragmentManager().executePendingTransactions();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_playing_music).getVisibility());

        // Next then steps through the playlist set above, 0 to 1.
        main.findViewById(R.id.imv_next).performClick();
        idle(100);
        assertEquals(1, Constant.positionInAlbum);
        assertPlays("/music/1.mp3");
    }

    @Test
    public void musicTabSaysNoContentWhenTheDeviceHasNoMusic() {
        // With no rows the list ends empty: the no-content text shows and the loading view is
        // gone.
        MediaStoreRows.rows = new Object[][]{};
        MainActivity main = musicTab().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_no_content).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void firstPlayPressStartsSongZero() throws Exception {
        // isPlayingFirst stays false from setUp, so though index 1 is current, the first press
        // starts from index 0.
        playlist(2);
        Constant.positionInAlbum = 1;
        MusicPlayerActivity activity = player();
        waitPastTapGuard();

        click(activity, R.id.play_or_pause);
        idle(100);
        assertEquals(0, Constant.positionInAlbum);
        assertPlays("/music/0.mp3");
        assertTrue(service.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_name_song).getVisibility());
        assertEquals("Song 0", text(activity, R.id.txv_label_top));
        // 100000 ms is 100 s, shown as 1:40.
        assertEquals("1:40", text(activity, R.id.time_total));
    }

    @Test
    public void playPressWithNoSongsSaysNoMedia() throws Exception {
        // setUp left the playlist empty.
        MusicPlayerActivity activity = player();
        waitPastTapGuard();
        click(activity, R.id.play_or_pause);
        assertEquals("No Media", ShadowToast.getTextOfLatestToast());
    }

    private static int icon(Activity activity, int id) {
        // Resource id the ImageView's current drawable was loaded from, so mode icons compare as
        // R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void nextAndPreviousFollowTheRepeatModeAndWrapAtTheEnds() {
        playlist(3);
        // isPlayingFirst true makes next and previous step from index 1 of three rather than start
        // at 0.
        Constant.isPlayingFirst = true;
        Constant.positionInAlbum = 1;
        MusicPlayerActivity activity = player();

        // Repeat all: one step each way, wrapping at both ends.
        click(activity, R.id.next);
        assertEquals(2, Constant.positionInAlbum);
        assertPlays("/music/2.mp3");
        // Index 2 wraps to 0 with three songs; previous then wraps 0 to 2 and steps 2 to 1.
        click(activity, R.id.next);
        assertEquals(0, Constant.positionInAlbum);
        click(activity, R.id.previous);
        assertEquals(2, Constant.positionInAlbum);
        click(activity, R.id.previous);
        assertEquals(1, Constant.positionInAlbum);

        // Repeat one: the same song starts again.
        click(activity, R.id.fr_repeat_mode);
        // Each tap on the mode button moves one mode on: repeat all, repeat one, shuffle, then
        // back to type 0.
        assertEquals(R.drawable.repeat1, icon(activity, R.id.imv_repeat_mode));
        click(activity, R.id.next);
        click(activity, R.id.previous);
        assertEquals(1, Constant.positionInAlbum);
        assertPlays("/music/1.mp3");

        // Shuffle: another song.
        click(activity, R.id.fr_repeat_mode);
        assertEquals(R.drawable.random, icon(activity, R.id.imv_repeat_mode));
        click(activity, R.id.next);
        // Only inequality is checked; which other index shuffle lands on is left open.
        assertNotEquals(1, Constant.positionInAlbum);

        click(activity, R.id.fr_repeat_mode);
        assertEquals(0, MusicPlayerActivity.currentRepeatType);
        assertEquals(R.drawable.repeat_mode, icon(activity, R.id.imv_repeat_mode));
    }

    @Test
    public void playingSongMovesTheTimeTextAndSeekBar() {
        playlist(1);
        Constant.isPlayingFirst = true;
        MusicPlayerActivity activity = player();
        service.playSong("/music/0.mp3", "Song 0", "Artist 0");
        // 5200 ms covers the 10 ms preparation and 5.19 s of play, shown as 0:05 and as bar
        // progress 5, so the bar counts whole seconds.
        idle(5200);
        assertEquals("0:05", text(activity, R.id.time_start));
        assertEquals(5, ((SeekBar) activity.findViewById(R.id.sb_media)).getProgress());
    }

    @Test
    public void serviceShowsTheNotificationAndMovesOnAtTheSongsEnd() {
        // Songs last 5000 ms here so an end falls within a short idle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 10));
        playlist(2);
        Constant.isPlayingFirst = true;
        service.playSong("/music/0.mp3", "Song 0", "Artist 0");
        idle(100);
        assertTrue(service.isPlaying());
        assertEquals(R.layout.notification_music_bar, shadowOf(service).getLastForegroundNotification().contentView.getLayoutId());

        // By then the 10 ms preparation and the 5000 ms of song 0 are over, so the completion step
        // has moved to index 1.
        idle(5000);
        assertEquals(1, Constant.positionInAlbum);
        assertPlays("/music/1.mp3");

        // In repeat-one the last song starts again at its end.
        MusicPlayerActivity.currentRepeatType = 1;
        // Song 1 ends within another 5100 ms; repeat one keeps index 1 instead of wrapping to 0.
        idle(5100);
        assertEquals(1, Constant.positionInAlbum);
    }

    @Test
    public void stoppedServiceReleasesPlayerAndEqualizerAndTheSeekBarLetsGo() {
        // A second service, so destroying it leaves setUp's service running.
        ServiceController<MusicPlayerService> stopped = Robolectric.buildService(MusicPlayerService.class).create();
        MediaPlayer player = stopped.get().getMediaPlayer();
        Equalizer equalizer = stopped.get().getEqualizer();
        stopped.destroy();
        // END is the MediaPlayer state after release; a released Equalizer throws
        // IllegalStateException when used.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertThrows(IllegalStateException.class, equalizer::getEnabled);

        // Dragging the player screen's seek bar then seeks nothing.
        SeekBar bar = player().findViewById(R.id.sb_media);
        // No assertion follows: the test passes when the listener returns without throwing.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void notificationCloseButtonPausesTheSong() {
        playlist(1);
        Constant.isPlayingFirst = true;
        service.playSong("/music/0.mp3", "Song 0", "Artist 0");
        idle(100);

        // The action the notification's close button sends; the service must pause and leave the
        // foreground.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("volum_booster_close_noti"));
        idle(100);
        assertFalse(service.isPlaying());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    private static Object tab(Activity activity) {
        // The fragment in the player screen's content frame, which each tab button replaces.
        return activity.getFragmentManager().findFragmentById(R.id.fr_content_music_player);
    }

    @Test
    public void playerTabsSwapVisualizerEqualizerAndBassBooster() {
        MusicPlayerActivity activity = player();
        assertTrue(tab(activity) instanceof FragmentVisualizer);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.visualizer_view).getVisibility());

        click(activity, R.id.rl_equalizer_playing_activity);
        assertTrue(tab(activity) instanceof EqualizerFragment);
        click(activity, R.id.rl_bass_booster);
        assertTrue(tab(activity) instanceof BassFragment);
        // The visualizer button shows side_menu only while its tab is shown, side_menu_normal
        // otherwise.
        assertEquals(R.drawable.side_menu_normal, icon(activity, R.id.btn_visulizer_music_playing_acitivty));
        click(activity, R.id.rl_visual_playing_activity);
        assertTrue(tab(activity) instanceof FragmentVisualizer);
        assertEquals(R.drawable.side_menu, icon(activity, R.id.btn_visulizer_music_playing_acitivty));
    }
}
