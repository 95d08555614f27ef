package com.normedor.increase.booster.query;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.normedor.increase.booster.object.SongStruct;

import java.util.ArrayList;

/**
 * Reads the device's songs from MediaStore.
 */
public class ImusicQueryFromMediaStore {
    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    /**
     * Every audio file that MediaStore marks as music, by title. An empty list when there are none
     * or the query gives no cursor.
     */
    public static ArrayList<SongStruct> getAllListSong(Context context) {
        ArrayList<SongStruct> list = new ArrayList<>();
        String[] projection = {
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DURATION};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"},
                MediaStore.Audio.Media.TITLE + " ASC");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                list.add(new SongStruct(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getLong(4), cursor.getLong(5)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The album art of an album, as MediaStore serves it.
     */
    public static Uri getAlbumartURI(Context context, long albumId) {
        return ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
    }
}
