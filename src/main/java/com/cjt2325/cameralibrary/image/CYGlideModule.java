package com.cjt2325.cameralibrary.image;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; Glide's annotation processor generates the CYGlide entry point
 * (CYGlide.with(...)) from it in this package.
 */
@GlideModule(glideName = "CYGlide")
public final class CYGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
