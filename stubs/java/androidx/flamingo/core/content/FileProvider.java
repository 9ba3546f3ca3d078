/* Stand-in (stubs/) for the androidx library of that name, which no registry here serves: a thin wrapper over the framework. */
package androidx.flamingo.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Only the content URI a file is shared under: content://AUTHORITY/root/PATH. */
public class FileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority)
                .appendPath("root").appendEncodedPath(file.getAbsolutePath().substring(1)).build();
    }
}
