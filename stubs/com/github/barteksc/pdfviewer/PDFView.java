// Plain stand-in for com.github.barteksc.pdfviewer.PDFView (AndroidPdfViewer: its renderer is Android
// native code, which cannot load in this host): load reads the file, checks the PDF header and keeps it
// with the layout options; nothing is drawn.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class PDFView extends View {
    private static final String TAG = "PDFView";
    private File loadedFile;
    private boolean swipeVertical = true;
    private int spacingPx;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * The file of the last load that succeeded, or null.
     */
    public File getLoadedFile() {
        return loadedFile;
    }

    public boolean isSwipeVertical() {
        return swipeVertical;
    }

    public int getSpacingPx() {
        return spacingPx;
    }

    public class Configurator {
        private final File file;
        private boolean swipeHorizontal;
        private int spacing;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        /**
         * The gap between pages in dp.
         */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        /**
         * Keeps the file when it starts with "%PDF". As with the library, a failed load throws
         * nothing: it is logged and the view stays empty.
         */
        public void load() {
            swipeVertical = !swipeHorizontal;
            spacingPx = (int) (spacing * getResources().getDisplayMetrics().density);
            loadedFile = null;
            byte[] header = new byte[4];
            try (InputStream in = new FileInputStream(file)) {
                if (in.read(header) == 4 && new String(header, StandardCharsets.US_ASCII).equals("%PDF")) {
                    loadedFile = file;
                } else {
                    Log.e(TAG, "load pdf error: not a PDF file: " + file);
                }
            } catch (IOException e) {
                Log.e(TAG, "load pdf error", e);
            }
        }
    }
}
