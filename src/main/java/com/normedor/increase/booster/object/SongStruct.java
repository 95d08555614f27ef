/*
 * A record of one song whose six fields are set once in the constructor and then only read.
 * idAlbum is the id that ImusicQueryFromMediaStore.getAlbumartURI appends to the album art Uri.
 */
package com.normedor.increase.booster.object;

/**
 * One song of the device's music, as read from MediaStore. The duration is in milliseconds.
 */
public class SongStruct {
    /**
     * The file path, taken from the MediaStore DATA column.
     */
    private String songpath;
    private String nameSong;
    private String nameArtist;
    private String album;
    private long idAlbum;
    /**
     * Example: 215000 means 3 min 35 s.
     */
    private long durationSong;

    public SongStruct(String songpath, String nameSong, String nameArtist, String album, long idAlbum,
                      long durationSong) {
        this.songpath = songpath;
        this.nameSong = nameSong;
        this.nameArtist = nameArtist;
        this.album = album;
        this.idAlbum = idAlbum;
        this.durationSong = durationSong;
    }

    public String getSongpath() {
        return songpath;
    }

    public String getNameSong() {
        return nameSong;
    }

    public String getNameArtist() {
        return nameArtist;
    }

    public String getAlbum() {
        return album;
    }

    public long getIdAlbum() {
        return idAlbum;
    }

    public long getDurationSong() {
        return durationSong;
    }
}
