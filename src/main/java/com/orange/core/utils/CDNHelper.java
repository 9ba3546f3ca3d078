package com.orange.core.utils;

import com.orange.core.log.LogUtils;
import com.orange.http.RequestCore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Downloads one CDN file to a local file in the app's files dir, on a work thread, and reads it
 * back. The callback runs on the main thread whether or not the download succeeded.
 */
public class CDNHelper {
    private final File localFile;
    private final String url;

    public CDNHelper(File localFile, String url) {
        this.localFile = localFile;
        this.url = url;
    }

    /** The local file of that name in the app's files dir. */
    public static File getApkFile(String name) {
        return new File(ContextUtil.getApplicationContext().getFilesDir(), name);
    }

    public void downCDNFile(final CDNDownloadCallback callback) {
        RunnableHandler.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    File parent = localFile.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    // The download is written to a ".part" file and renamed only once it is
                    // complete, so a failed download never overwrites localFile.
                    File part = new File(localFile.getPath() + ".part");
                    part.createNewFile();
                    // renameTo is tried only after a successful download. If either step fails, ok
                    // stays false and the partial file is deleted.
                    ok = RequestCore.downloadFile(url, part) && part.renameTo(localFile);
                    if (!ok) {
                        part.delete();
                    }
                } catch (IOException e) {
                    LogUtils.e(e, "CDN download failed");
                }
                // This is reached after success, after failure and after an IOException, so the
                // callback below runs in each of those cases.
                LogUtils.v("CDN download " + url + (ok ? " done" : " failed"));
                RunnableHandler.runOnMainQueue(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed and simply skipped.
                        if (callback != null) {
                            callback.downloadFinish();
                        }
                    }
                });
            }
        });
    }

    /** The local file's text, or "" when there is none. */
    public String readLocalFile() {
        if (localFile == null || !localFile.exists()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(localFile)) {
            // The buffer is sized from the file length. If the file turns out shorter, the loop
            // stops at end of stream and only the bytes actually read are decoded.
            byte[] data = new byte[(int) localFile.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public interface CDNDownloadCallback {
        void downloadFinish();
    }
}
