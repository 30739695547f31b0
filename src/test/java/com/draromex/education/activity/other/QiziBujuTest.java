/*
 * Checks two list screens under Robolectric. The pieces list must show one row per entry of a
 * bundled JSON asset, in asset order and each with an image, and its fourth row opens a detail
 * screen showing that entry's title and content. The layouts list loads three entries, and a row
 * opens a PDF viewer with a URL under the API base. The viewer downloads the file once into the
 * files directory, reuses it on a second open and reports an interstitial ad.
 */
package com.draromex.education.activity.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draromex.AppTest;
import com.draromex.showlib.pdf.PDFActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.zcwl.xiangqi.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import config.AdSwitchConfig;

public class QiziBujuTest extends AppTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean hasImage(View view) {
        // True once the image view has a drawable; images arrive asynchronously, so callers wait
        // on this.
        return ((ImageView) view.findViewById(R.id.iv_image)).getDrawable() != null;
    }

    @Test
    public void piecesListTheBundledJsonAndOpenTheirDetail() throws Exception {
        JSONArray pieces;
        // The asset is the reference: the row count, the row titles and the detail text are all
        // compared with it.
        try (InputStream in = app.getAssets().open("draromex/xiangqizi/qizi.json")) {
            pieces = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        QiziActivity list = open(QiziActivity.class, QiziActivity::start).get();
        RecyclerView rv = list.findViewById(R.id.rv_qizi);
        assertEquals(pieces.length(), count(rv));
        for (int i = 0; i < pieces.length(); i++) {
            // A copy of the loop index, because the lambda below can only capture an effectively
            // final variable.
            int position = i;
            assertEquals(pieces.getJSONObject(i).getString("title"), text(row(rv, i), R.id.tv_title));
            waitUntil(() -> hasImage(row(rv, position)));
        }

        // Position 3 is the fourth entry, matched below with pieces.getJSONObject(3).
        row(rv, 3).performClick();
        QiziDetailActivity detail = follow(list, QiziDetailActivity.class).get();
        JSONObject piece = pieces.getJSONObject(3);
        assertEquals(piece.getString("title"), text(detail.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(piece.getString("content"), text(detail.getWindow().getDecorView(), R.id.tv_content));
        waitUntil(() -> hasImage(detail.getWindow().getDecorView()));
    }

    @Test
    public void layoutsListOpensThePdfDownloadedOnce() throws Exception {
        startAds();
        BujuActivity buju = open(BujuActivity.class, BujuActivity::start).get();
        RecyclerView rv = buju.findViewById(R.id.rv_pdf);
        waitUntil(() -> count(rv) == 3);
        assertEquals("中炮对屏风马布局谱", text(row(rv, 0), R.id.tv_title));
        assertEquals("385", text(row(rv, 1), R.id.tv_view));

        row(rv, 1).performClick();
        // The test waits for the intent instead of reading it right after the click; peek leaves
        // it queued, so the viewer can still be opened from it.
        waitUntil(() -> shadowOf(buju).peekNextStartedActivity() != null);
        Intent intent = shadowOf(buju).peekNextStartedActivity();
        assertEquals(app.getString(R.string.api_base_url) + "media/sample.pdf", intent.getStringExtra("url"));
        PDFActivity pdf = follow(buju, PDFActivity.class).get();
        PDFView view = pdf.findViewById(R.id.pdf_view);
        File cached = new File(app.getFilesDir(), "sample.pdf");
        // The download goes to the files directory under the URL's last path segment and must
        // match stubs/apiserver/media/sample.pdf byte for byte.
        waitServing(() -> cached.equals(view.getLoadedFile()));
        assertArrayEquals(Files.readAllBytes(new File("stubs/apiserver/media/sample.pdf").toPath()),
                Files.readAllBytes(cached.toPath()));
        // The viewer pages horizontally with no spacing between pages.
        assertFalse(view.isSwipeVertical());
        assertEquals(0, view.getSpacingPx());
        waitUntil(() -> reports(AdSwitchConfig.interstitialSlot, "1", "3").size() == 1);

        // the same entry again: the cached file, nothing fetched
        assertTrue(cached.setLastModified(1_000_000L));
        // With the marker time set just above, a fresh download on this second open would move the
        // file's modification time off 1_000_000.
        row(rv, 1).performClick();
        waitUntil(() -> shadowOf(buju).peekNextStartedActivity() != null);
        PDFView again = follow(buju, PDFActivity.class).get().findViewById(R.id.pdf_view);
        assertEquals(cached, again.getLoadedFile());
        settle();
        // An unchanged timestamp means the cached file was not written again.
        assertEquals(1_000_000L, cached.lastModified());
    }
}
