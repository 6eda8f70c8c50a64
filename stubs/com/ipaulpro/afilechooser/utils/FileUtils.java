// Stand-in for the aFileChooser library (com.ipaulpro.afilechooser), which no registry serves: written from the app's calls.
package com.ipaulpro.afilechooser.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** File chooser helpers. */
public final class FileUtils {
  private FileUtils() {}

  /** An intent to pick any openable file. */
  public static Intent createGetContentIntent() {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("*/*");
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    return intent;
  }

  /** The file-system path of a file or content uri, or null when unknown. */
  public static String getPath(Context context, Uri uri) {
    if (uri == null) return null;
    String scheme = uri.getScheme();
    if ("file".equalsIgnoreCase(scheme)) return uri.getPath();
    if (!"content".equalsIgnoreCase(scheme)) return null;
    String column = MediaStore.MediaColumns.DATA;
    Cursor cursor = null;
    try {
      cursor = context.getContentResolver().query(uri, new String[] {column}, null, null, null);
      if (cursor == null || !cursor.moveToFirst()) return null;
      int index = cursor.getColumnIndex(column);
      return index < 0 ? null : cursor.getString(index);
    } catch (Exception e) {
      return null;
    } finally {
      if (cursor != null) cursor.close();
    }
  }

  /** True when the url is not null and not an http(s) URL. */
  public static boolean isLocal(String url) {
    return url != null && !url.startsWith("http://") && !url.startsWith("https://");
  }
}
