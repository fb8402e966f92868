// Stand-in for linchaolong android-imagepicker (not served by any registry): the crop options (guidelines, crop shape) named by CropImage.ActivityBuilder.
package com.linchaolong.android.imagepicker.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    public enum CropShape {
        RECTANGLE, OVAL
    }
}
