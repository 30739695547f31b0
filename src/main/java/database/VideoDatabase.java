package database;

import android.content.Context;

import androidx.room.Room;

import com.draromex.showlib.db.MyDatabase;

/**
 * Holds the one MyDatabase of the app. Main-thread queries are allowed because the screens read
 * and write rows directly in their click handlers.
 */
public class VideoDatabase {
    private static VideoDatabase instance;
    private final MyDatabase database;

    private VideoDatabase(Context context) {
        // A schema change drops the stored rows instead of migrating them.
        database = Room.databaseBuilder(context.getApplicationContext(), MyDatabase.class,
                        "video.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    public static synchronized VideoDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new VideoDatabase(context);
        }
        return instance;
    }

    public MyDatabase getDatabase() {
        return database;
    }
}
