package database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.draromex.showlib.db.entity.VideoData;

import java.util.List;

/**
 * Inserts replace the stored row with the same videoId, so saving a row also updates it.
 */
@Dao
public interface VideoDao {

    /**
     * Returns null when the video was never stored.
     */
    @Query("SELECT * FROM VideoData WHERE videoId = :id")
    VideoData query(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VideoData videoData);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<VideoData> list);

    /**
     * Favourites, most recently added first.
     */
    @Query("SELECT * FROM VideoData WHERE isShou = 1 ORDER BY shouDate DESC")
    List<VideoData> queryShou();

    /**
     * Watch-later videos, most recently added first.
     */
    @Query("SELECT * FROM VideoData WHERE isHou = 1 ORDER BY houDate DESC")
    List<VideoData> queryHou();
}
