// Small working replacement for com.danikula.videocache.HttpProxyCacheServer (AndroidVideoCache, not
// served here): instead of a local proxy it downloads each asked-for URL once, in the background, into the
// app's cache dir, and answers the cached file's URI once the file is whole.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

public class HttpProxyCacheServer {
    private final File cacheDir;
    /**
     * URLs whose download is running or done.
     */
    private final Set<String> downloads = new HashSet<>();

    public HttpProxyCacheServer(Context context) {
        this.cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    /**
     * The cached file's URI when the whole file is in the cache; otherwise the URL itself, and the
     * first ask starts the download.
     */
    public String getProxyUrl(String url) {
        File file = new File(cacheDir, fileName(url));
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        synchronized (downloads) {
            if (downloads.add(url)) {
                new Thread(() -> download(url, file), "video-cache").start();
            }
        }
        return url;
    }

    /**
     * Writes to a temporary name and renames when done, so a partial file is never answered. A
     * failed download is forgotten, and the next ask starts it again.
     */
    private void download(String url, File file) {
        File temp = new File(file.getPath() + ".download");
        try {
            cacheDir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                connection.disconnect();
            }
            if (!temp.renameTo(file)) {
                throw new IOException("Cannot rename " + temp + " to " + file);
            }
        } catch (IOException e) {
            e.printStackTrace();
            temp.delete();
            synchronized (downloads) {
                downloads.remove(url);
            }
        }
    }

    /**
     * The MD5 of the URL, plus the URL's file extension when it has one.
     */
    private static String fileName(String url) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }
}
