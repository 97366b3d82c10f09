// Stand-in for android.support.v4.content.FileProvider (not in support-v4 r7): only getUriForFile.
package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {

	/** The content:// uri of file under the given authority. */
	public static Uri getUriForFile(Context context, String authority, File file) {
		// Uses the absolute path as is, unlike the library, which maps it through configured roots
		// and throws outside them.
		return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
	}
}
