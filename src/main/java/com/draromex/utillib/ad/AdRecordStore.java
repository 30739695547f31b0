package com.draromex.utillib.ad;

import io.paperdb.Paper;

/**
 * AdManager's records kept with Paper, like its show times: the slots it has been asked to load
 * (a JSON array text) and the first info-flow show time.
 */
public class AdRecordStore {
    private static final String KEY_RECORDED_SLOTS = "ad_recorded_slots";
    private static final String KEY_FIRST_SHOW_TIME = "ad_first_show_time";

    /**
     * "[]" when nothing has been recorded.
     */
    public static String getRecordedSlots() {
        return Paper.book().read(KEY_RECORDED_SLOTS, "[]");
    }

    public static void saveRecordedSlots(String slots) {
        Paper.book().write(KEY_RECORDED_SLOTS, slots);
    }

    /**
     * 0 when no info-flow ad has been shown since the last reset.
     */
    public static long getFirstShowTime() {
        return Paper.book().read(KEY_FIRST_SHOW_TIME, 0L);
    }

    public static void setFirstShowTime(long time) {
        Paper.book().write(KEY_FIRST_SHOW_TIME, time);
    }
}
