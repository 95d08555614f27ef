/*
 * Shows the device's songs in a list, with a bar for the song at the current index of the shared
 * playlist. onCreateView finds the views and then starts a pool-thread task that queries the media
 * store. The task hands its result to setListSong on the UI thread, which publishes it as
 * Constant.mListSongPlaylist and builds the adapter. Row taps and the bar's buttons drive the
 * MusicPlayerService singleton. The bar's labels are read from the shared playlist at
 * Constant.positionInAlbum, so the list and that index must agree for updateInforPlaying to show
 * anything. onResume re-syncs the play icon, the bar's visibility and the labels with the service.
 */
package com.normedor.increase.booster.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normedor.increase.booster.R;
import com.normedor.increase.booster.activity.MusicPlayerActivity;
import com.normedor.increase.booster.adapter.SongListAdapterRcv;
import com.normedor.increase.booster.constant.Constant;
import com.normedor.increase.booster.object.SongStruct;
import com.normedor.increase.booster.query.ImusicQueryFromMediaStore;
import com.normedor.increase.booster.service.MusicPlayerService;

import java.util.ArrayList;

public class MusicPlayerFragment extends Fragment implements View.OnClickListener {
    private ArrayList<SongStruct> mSongsStructArrayList;
    private RecyclerView recycleView;
    private SongListAdapterRcv mMusicFragmentAdapter;
    /**
     * Index of the row last started from this list; -1 means no row has been started yet, so the
     * first tap always passes the check in XuLyTuongTacItem.
     */
    private int currentPlaying = -1;
    private ProgressBar loadingView;
    private TextView textNoContent;
    private MusicPlayerService musicPlayerService;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout controlMedia;
    private TextView txv_name_song_playing, txv_name_artist_playing;
    private ImageView imv_prev, imv_next, imv_play_pause;
    private LinearLayout native_ad_banner_container;
    private RelativeLayout layoutVisualizer;
    /**
     * Time of the last handled or ignored play/pause tap. It starts at construction, so a tap
     * within 800 ms of the fragment being created is ignored.
     */
    private long timeClickPause = System.currentTimeMillis();

    private LinearLayout ll_playing_music;
    private LinearLayout ll_infor_playing;

    private TextView txt_title_music_player;

    private RelativeLayout toolbar;
    private LinearLayout layoutNameSong;

    private ImageView btn_back_music_player;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_music_player, container, false);
        // Views must be bound before the task starts, because its result is applied to
        // recycleView, loadingView and textNoContent.
        findViews(view);
        GetListAllListSongTask getListAllListSongTask = new GetListAllListSongTask(getActivity());
        // THREAD_POOL_EXECUTOR runs the query alongside other AsyncTasks instead of waiting in the
        // default serial queue.
        getListAllListSongTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return view;
    }

    public void setListSong(final ArrayList<SongStruct> mList) {
        mSongsStructArrayList = mList;
        Log.e("test", "mSongsStructArrayList.size = " + (mSongsStructArrayList == null ? 0 : mSongsStructArrayList.size()));
        if (mSongsStructArrayList != null) {
            // An empty result hides the spinner and shows the empty message. A non-empty result
            // publishes the list and attaches the adapter.
            if (mSongsStructArrayList.isEmpty()) {
                textNoContent.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            } else {
                // Every later index into the shared playlist (taps, the playing bar, next/prev)
                // now refers to this loaded list.
                Constant.mListSongPlaylist = mSongsStructArrayList;
                loadingView.setVisibility(View.GONE);
                mMusicFragmentAdapter = new SongListAdapterRcv(getActivity(), mList, getActivity());
                linearLayoutManager = new LinearLayoutManager(getActivity());
                recycleView.setLayoutManager(linearLayoutManager);
                // Starts the view at the first row, offset 10 pixels from the top.
                linearLayoutManager.scrollToPositionWithOffset(0, 10);
                recycleView.setHasFixedSize(true);
                // set recycle view
                Constant.mListSongPlaylist = mSongsStructArrayList;
                mMusicFragmentAdapter.setListener(new SongListAdapterRcv.CommucationListSong() {
                    @Override
                    public void clickSong(int pos) {
                        // The song is started before the player activity opens, so the activity
                        // finds the new index already set.
                        XuLyTuongTacItem(pos);
                        Intent intent = new Intent(getActivity(), MusicPlayerActivity.class);
                        startActivity(intent);
                    }
                });
                recycleView.setAdapter(mMusicFragmentAdapter);
                mMusicFragmentAdapter.notifyDataSetChanged();
            }
        } else {
            // A null result from the query shows the empty message.
            textNoContent.setVisibility(View.VISIBLE);
        }
    }

    private void findViews(View view) {
        Log.e("test", "findview on music player fragment");
        native_ad_banner_container = view.findViewById(R.id.native_ad_banner_container);
        layoutVisualizer = view.findViewById(R.id.layout_visualizer);
        recycleView = view.findViewById(R.id.recycle_view);
        loadingView = view.findViewById(R.id.loading_view);
        textNoContent = view.findViewById(R.id.text_no_content);
        controlMedia = view.findViewById(R.id.control_media);
        ll_playing_music = view.findViewById(R.id.ll_playing_music);
        txv_name_song_playing = view.findViewById(R.id.txv_name_song_playing);
        txv_name_artist_playing = view.findViewById(R.id.txv_name_artist_playing);
        imv_prev = view.findViewById(R.id.imv_prev);
        imv_next = view.findViewById(R.id.imv_next);
        imv_play_pause = view.findViewById(R.id.imv_play_pause);
        ll_infor_playing = view.findViewById(R.id.ll_infor_playing);
        ll_infor_playing.setOnClickListener(this);
        // The bar is hidden by default and is shown only if the service reports playback; if that
        // query throws, the exception is logged and the bar stays hidden.
        ll_playing_music.setVisibility(View.GONE);
        try{
            if (MusicPlayerService.getInstance().isPlaying()) {
                Log.e("test_playing", "music is playing");
                ll_playing_music.setVisibility(View.VISIBLE);
                imv_play_pause.setImageResource(R.drawable.btn_pause_music);
            } else {
                ll_playing_music.setVisibility(View.GONE);
                Log.e("test_playing", "music no play");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        imv_play_pause.setOnClickListener(this);
        imv_prev.setOnClickListener(this);
        imv_next.setOnClickListener(this);
        // This runs before any list is loaded, so it shows whatever the shared playlist and index
        // already hold; a failure is caught inside.
        updateInforPlaying();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("musicplayer", "onResume");
        // The icon shows the action a tap would take: pause while playing, play otherwise.
        if (MusicPlayerService.getInstance().isPlaying()) {
            Log.e("test_playing", "music is playing");
            imv_play_pause.setImageResource(R.drawable.btn_pause_music);
        } else {
            imv_play_pause.setImageResource(R.drawable.play);
            Log.e("test_playing", "music no play");
        }

        // A paused song also keeps the bar visible. Nothing here hides it, so otherwise it keeps
        // the visibility set by findViews or an earlier resume.
        if (MusicPlayerService.getInstance().isPlaying() || MusicPlayerService.isPause) {
            ll_playing_music.setVisibility(View.VISIBLE);
        }

        try{
            updateInforPlaying();
            // Before the list has loaded the adapter is still null; the try catches that and still
            // leaves the labels updated.
            mMusicFragmentAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void updateInforPlaying() {
        try {
            // Any of these reads can fail, for example if the shared list is shorter than
            // positionInAlbum. The catch then leaves the previous text on screen.
            Log.e("test_playing", "updateInforPlaying : " + Constant.mListSongPlaylist.get(Constant.positionInAlbum).getNameSong());
            txv_name_song_playing.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getNameSong());
            txv_name_artist_playing.setText(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getNameArtist());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The position indexes the shared playlist, which is the same list the adapter shows. Tapping
     * the row stored in currentPlaying does nothing while it is still the song at
     * Constant.positionInAlbum, so that song is not restarted.
     */
    public void XuLyTuongTacItem(int position) {

        // Example: currentPlaying=3 and positionInAlbum=3, so tapping row 3 does nothing. If
        // positionInAlbum is later set to 4 elsewhere, tapping row 3 passes and starts it again.
        if (position != currentPlaying || position != Constant.positionInAlbum) {
            currentPlaying = position;
            Constant.positionInAlbum = position;

            Constant.isPlayingFirst = true;
            musicPlayerService = MusicPlayerService.getInstance();
            // Path, title and artist all come from the shared playlist at the index just set, so
            // the row shown and the song played match only while the adapter shows that same list.
            musicPlayerService.playSong(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getSongpath(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getNameSong(), Constant.mListSongPlaylist.get(Constant.positionInAlbum).getNameArtist());
            // Redraws the rows so the adapter can reflect the new playing position.
            mMusicFragmentAdapter.notifyDataSetChanged();
            return;
        }
    }

    /**
     * Inner class, so onPostExecute can write the fragment's field and call setListSong directly.
     */
    public class GetListAllListSongTask extends AsyncTask<Void, Void, ArrayList<SongStruct>> {
        Context mContext;
        ArrayList<SongStruct> arrayList;

        public GetListAllListSongTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            arrayList = new ArrayList<SongStruct>();
            // Empties the shared playlist on the UI thread before the query starts.
            Constant.mListSongPlaylist.clear();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<SongStruct> doInBackground(Void... params) {

            // Runs off the UI thread; the returned list goes to onPostExecute.
            arrayList = ImusicQueryFromMediaStore.getAllListSong(mContext);
            return arrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<SongStruct> listAlbumItems) {
            super.onPostExecute(listAlbumItems);
            mSongsStructArrayList = listAlbumItems;
            // Runs on the UI thread, where setListSong may touch views; it handles both null and
            // empty results.
            setListSong(mSongsStructArrayList);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_infor_playing: {
                Intent intent = new Intent(getActivity(), MusicPlayerActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.imv_play_pause: {
                // Debounce: a tap within 800 ms of the previous one is ignored, and it still
                // resets the timer. Example: taps at 0, 500 and 1200 ms; only the first plays,
                // because 500−0 and 1200−500 are both under 800.
                if ((System.currentTimeMillis() - timeClickPause) < 800) {
                    timeClickPause = System.currentTimeMillis();
                    return;
                } else {
                    // The icon is chosen from the state before clickPlayMusic toggles it: playing
                    // now means the next state is paused, so the play icon is shown.
                    if (MusicPlayerService.getInstance().isPlaying()) {
                        imv_play_pause.setImageResource(R.drawable.play);
                    } else {
                        imv_play_pause.setImageResource(R.drawable.btn_pause_music);
                    }
                    MusicPlayerService.getInstance().clickPlayMusic();
                    timeClickPause = System.currentTimeMillis();
                }
                break;
            }
            case R.id.imv_prev: {
                MusicPlayerService.getInstance().clickPreMusic();
                // No adapter yet while the list is loading.
                if (mMusicFragmentAdapter != null) mMusicFragmentAdapter.notifyDataSetChanged();
                // Called after the service call, so the labels reflect the index chosen by prev.
                updateInforPlaying();
                break;
            }
            case R.id.imv_next: {
                MusicPlayerService.getInstance().clickNextMusic();
                if (mMusicFragmentAdapter != null) mMusicFragmentAdapter.notifyDataSetChanged();
                updateInforPlaying();
                break;
            }
        }
    }
}
