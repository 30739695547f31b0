// Plain stand-in for pl.droidsonroids.gif.GifDrawable (android-gif-drawable: its decoder is Android native
// code, which cannot load in this host): reads the GIF header of the given file for the size, draws
// nothing, and keeps the player state its MediaController changes.
package pl.droidsonroids.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.MediaController;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class GifDrawable extends Drawable implements MediaController.MediaPlayerControl {
    private final int width;
    private final int height;
    private boolean playing = true;
    private int position;
    private boolean recycled;

    /**
     * @throws IOException when the file cannot be read or does not start with a GIF header
     */
    public GifDrawable(String filePath) throws IOException {
        byte[] header = new byte[10];
        try (DataInputStream in = new DataInputStream(new FileInputStream(filePath))) {
            in.readFully(header);
        }
        if (!new String(header, 0, 4, StandardCharsets.US_ASCII).equals("GIF8")) {
            throw new IOException("Not a GIF file: " + filePath);
        }
        // The logical screen size: two little-endian 16-bit values after the 6-byte signature.
        width = (header[6] & 0xff) | (header[7] & 0xff) << 8;
        height = (header[8] & 0xff) | (header[9] & 0xff) << 8;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void recycle() {
        recycled = true;
        playing = false;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        playing = true;
    }

    @Override
    public void pause() {
        playing = false;
    }

    /**
     * No frames are decoded, so the animation has no length.
     */
    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return position;
    }

    @Override
    public void seekTo(int pos) {
        position = pos;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getBufferPercentage() {
        return 100;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
