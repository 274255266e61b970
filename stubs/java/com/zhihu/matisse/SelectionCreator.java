/* Stand-in for Matisse (not served by any registry here): collects the options of a pick and starts the platform's picker
 * (ACTION_GET_CONTENT, else ACTION_PICK) for the chosen media types. Counting, camera entry, grid size, image engine,
 * orientation and thumbnail scale shape Matisse's own gallery, which the platform picker replaces, so they are taken as given. */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

public final class SelectionCreator {
    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private int mMaxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    /** At most this many images are handed back (1 unless set). */
    public SelectionCreator maxSelectable(int maxSelectable) {
        mMaxSelectable = Math.max(1, maxSelectable);
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    /** Starts the picker; its result reaches the activity's onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        Activity activity = mMatisse.getActivity();
        if (activity == null) return;
        String[] types = new String[mMimeTypes.size()];
        boolean images = true, videos = true;
        int i = 0;
        for (MimeType type : mMimeTypes) {
            types[i++] = type.toString();
            images &= type.toString().startsWith("image/");
            videos &= type.toString().startsWith("video/");
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(images ? "image/*" : videos ? "video/*" : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectable > 1);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_PICK, videos && !images
                    ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        Matisse.sMaxSelectable = mMaxSelectable;
        activity.startActivityForResult(intent, requestCode);
    }
}
