package com.draromex.showlib.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored video. isZan is 0 none, 1 liked, 2 disliked; isShou and isHou are 1 when the video is
 * a favourite or on the watch-later list, and shouDate and houDate are the times those were last
 * changed.
 */
@Entity
public class VideoData {
    @PrimaryKey
    @NonNull
    public String videoId = "";
    public String title;
    public String cover;
    public String view;
    public int isZan;
    public int isShou;
    public int isHou;
    public long shouDate;
    public long houDate;
}
