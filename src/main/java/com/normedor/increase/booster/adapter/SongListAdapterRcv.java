/*
 * Binds song rows to a RecyclerView and passes taps to a listener given through setListener. The
 * highlighted row depends on the shared Constant.isPlayingFirst and Constant.positionInAlbum,
 * which are read only at bind time. After those values change, the adapter must be notified before
 * the colors update. Holders are created once and rebound as rows scroll.
 */
package com.normedor.increase.booster.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normedor.increase.booster.R;
import com.normedor.increase.booster.constant.Constant;
import com.normedor.increase.booster.object.SongStruct;

import java.util.ArrayList;

/**
 * The song list of the music tab: a row with title and artist; the song in play has its title
 * highlighted. A tap tells the listener the row's position.
 */
public class SongListAdapterRcv extends RecyclerView.Adapter<SongListAdapterRcv.SongHolder> {

    /**
     * Callback for row taps. It receives the adapter position of the tapped row.
     */
    public interface CommucationListSong {
        void clickSong(int pos);
    }

    private Context mContext;
    private ArrayList<SongStruct> mList;
    /**
     * This may stay null, and taps are then ignored.
     */
    private CommucationListSong mListener;

    public SongListAdapterRcv(Context context, ArrayList<SongStruct> list, Activity activity) {
        mContext = context;
        mList = list;
    }

    public void setListener(CommucationListSong listener) {
        mListener = listener;
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_song_list, parent, false);
        return new SongHolder(view);
    }

    @Override
    public void onBindViewHolder(final SongHolder holder, int position) {
        SongStruct song = mList.get(position);
        holder.txvNameSong.setText(song.getNameSong());
        holder.txvNameArtist.setText(song.getNameArtist());
        // Example: with isPlayingFirst true and positionInAlbum 2, only the row at position 2 gets
        // the playing color. With isPlayingFirst false, no row does.
        boolean playing = Constant.isPlayingFirst && position == Constant.positionInAlbum;
        // Both colors are set explicitly, because a recycled holder keeps the color of the row it
        // showed before.
        holder.txvNameSong.setTextColor(mContext.getResources().getColor(
                playing ? R.color.music_song_playing : R.color.music_text));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // stays right after items move. It can be RecyclerView.NO_POSITION (-1) while
                    // the row is being removed.
                    mListener.clickSong(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the two text views so that binding does not search the view tree each time.
     */
    static class SongHolder extends RecyclerView.ViewHolder {
        TextView txvNameSong, txvNameArtist;

        SongHolder(View itemView) {
            super(itemView);
            txvNameSong = itemView.findViewById(R.id.txv_name_song);
            txvNameArtist = itemView.findViewById(R.id.txv_name_artist);
        }
    }
}
