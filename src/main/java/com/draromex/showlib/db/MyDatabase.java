/*
 * Room database at schema version 2 with a single table of VideoData rows, reached through
 * VideoDao.
 */
package com.draromex.showlib.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.draromex.showlib.db.entity.VideoData;

import database.VideoDao;

@Database(entities = {VideoData.class}, version = 2, exportSchema = false)
public abstract class MyDatabase extends RoomDatabase {

    public abstract VideoDao videoDao();
}
