package com.dorredor.effect;

import android.content.Context;

import java.io.File;

/**
 * Where the beauty-effect resources live: <external files>/assets/resource, with the license under
 * LicenseBag.bundle.
 */
public class ResourceHelper {

    /** File name of the license inside LicenseBag.bundle; empty until it is known. */
    public static String LICENSE_NAME = "";

    private final Context mContext;

    public ResourceHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public String getResourcePath() {
        return new File(mContext.getExternalFilesDir("assets"), "resource").getAbsolutePath();
    }

    /**
     * While LICENSE_NAME is empty this is the license folder itself.
     */
    public String getLicensePath() {
        return new File(new File(getResourcePath(), "LicenseBag.bundle"), LICENSE_NAME).getAbsolutePath();
    }
}
