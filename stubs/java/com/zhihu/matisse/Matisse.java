/* Stand-in for Matisse (not served by any registry here): picks media through the platform's picker instead of Matisse's
 * own gallery (see SelectionCreator) and reads the picked files' paths from the picker's result Intent. */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";
    private static Context sContext;
    /** The limit of the last pick started. */
    static int sMaxSelectable = Integer.MAX_VALUE;
    private final WeakReference<Activity> mActivity;

    private Matisse(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public static Matisse from(Activity activity) {
        sContext = activity.getApplicationContext();
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return mActivity.get();
    }

    /**
     * The local file path of each picked item, at most the pick's limit. A content Uri is read
     * from MediaStore's file column, or, where that gives no readable file, copied into the cache.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            String path = uri == null ? null : toPath(uri, paths.size());
            if (path != null && paths.size() < sMaxSelectable) paths.add(path);
        }
        return paths;
    }

    /** The platform picker offers no "original" choice, so this is true only when the Intent says so. */
    public static boolean obtainOriginalState(Intent data) {
        return data != null && data.getBooleanExtra(EXTRA_RESULT_ORIGINAL_ENABLE, false);
    }

    private static String toPath(Uri uri, int index) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        Context context = context();
        if (context == null) return null;
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) return path;
            }
        } catch (RuntimeException ignored) {
            // Providers without a file column, e.g. the documents UI: fall through to a copy.
        }
        File dir = new File(context.getCacheDir(), "matisse");
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null || !(dir.isDirectory() || dir.mkdirs())) return null;
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(typeOf(resolver, uri));
            File file = new File(dir, "picked_" + System.currentTimeMillis() + "_" + index + "."
                    + (extension == null ? "jpg" : extension));
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private static String typeOf(ContentResolver resolver, Uri uri) {
        try {
            return resolver.getType(uri);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The application, also after the process was restarted between the pick and its result. */
    private static Context context() {
        if (sContext == null) {
            try {
                sContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
                // Left null: only file Uris can be read then.
            }
        }
        return sContext;
    }
}
