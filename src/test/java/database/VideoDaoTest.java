package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.draromex.AppTest;
import com.draromex.showlib.db.entity.VideoData;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class VideoDaoTest extends AppTest {

    private static VideoData video(String id, int isShou, long shouDate, int isHou, long houDate) {
        VideoData d = new VideoData();
        d.videoId = id;
        d.title = "视频" + id;
        d.isShou = isShou;
        d.shouDate = shouDate;
        d.isHou = isHou;
        d.houDate = houDate;
        return d;
    }

    private static String ids(List<VideoData> list) {
        StringBuilder sb = new StringBuilder();
        for (VideoData d : list) sb.append(d.videoId).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void listsHoldOnlyTheirFlagNewestFirst() {
        VideoDao dao = VideoDatabase.getInstance(app).getDatabase().videoDao();
        dao.insert(Arrays.asList(
                video("a", 1, 100, 0, 900),
                video("b", 1, 300, 1, 200),
                video("c", 0, 500, 1, 400),
                video("d", 1, 200, 0, 0)));

        assertEquals("b d a", ids(dao.queryShou()));
        assertEquals("c b", ids(dao.queryHou()));
        assertEquals("视频c", dao.query("c").title);
        assertNull(dao.query("x"));
    }

    @Test
    public void insertReplacesTheRowWithTheSameId() {
        VideoDao dao = VideoDatabase.getInstance(app).getDatabase().videoDao();
        dao.insert(video("a", 1, 100, 1, 100));
        VideoData again = video("a", 0, 200, 1, 300);
        again.isZan = 2;
        dao.insert(again);
        dao.insert(Arrays.asList(video("b", 1, 50, 0, 0), video("b", 1, 60, 0, 0)));

        VideoData a = dao.query("a");
        assertEquals(0, a.isShou);
        assertEquals(1, a.isHou);
        assertEquals(2, a.isZan);
        assertEquals(300, a.houDate);
        assertEquals("b", ids(dao.queryShou()));
        assertEquals(60, dao.query("b").shouDate);
        assertEquals("a", ids(dao.queryHou()));
    }
}
