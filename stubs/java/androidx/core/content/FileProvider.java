/* Stand-in (stubs/) for the androidx class of that name, whose served library brings resources that Debian's aapt cannot compile: a thin wrapper over the framework. */
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Only the content URI a file is shared under: content://AUTHORITY/root/PATH. */
public class FileProvider {
    /**
     * Never throws; androidx rejects unconfigured paths.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority)
                .appendPath("root").appendEncodedPath(file.getAbsolutePath().substring(1)).build();
    }
}
