// Stand-in for the device's media provider, which Robolectric lacks (see the class comment).
package mediaprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import java.io.File;
import java.util.List;

/**
 * Stand-in for the device's media provider. Android asks it (the app targets API 23) to turn the
 * camera's file:// output into a content Uri; like the provider of an Android 10 device, it
 * scans the file, answers a content Uri for it, and gives the file's path (_data) for that Uri.
 */
public class MediaProviderStandIn extends ContentProvider {
    private final List<File> files = new java.util.ArrayList<>();

    @Override public boolean onCreate() { return true; }

    @Override public Bundle call(String method, String arg, Bundle extras) {
        files.add(new File(arg));
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size()));
        return out;
    }

    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
        cursor.addRow(new Object[] {files.get((int) ContentUris.parseId(uri) - 1).getPath()});
        return cursor;
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
