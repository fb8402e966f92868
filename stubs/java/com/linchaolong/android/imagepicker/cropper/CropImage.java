// Stand-in for linchaolong android-imagepicker (not served by any registry): the crop settings builder given to ImagePicker.Callback.cropConfig; it records the settings.
package com.linchaolong.android.imagepicker.cropper;

/**
 * Records crop settings on an ActivityBuilder that has no start method and launches nothing,
 * unlike the library's builder, which starts its crop activity; of the setters, only
 * setAspectRatio checks its input.
 */
public final class CropImage {

    private CropImage() {
    }

    public static final class ActivityBuilder {
        private boolean multiTouchEnabled;
        private CharSequence activityTitle;
        private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
        private CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
        private int requestedWidth;
        private int requestedHeight;
        private int aspectRatioX = 1;
        private int aspectRatioY = 1;
        private boolean fixAspectRatio;

        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            this.multiTouchEnabled = multiTouchEnabled;
            return this;
        }

        public ActivityBuilder setActivityTitle(CharSequence activityTitle) {
            this.activityTitle = activityTitle;
            return this;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            this.cropShape = cropShape;
            return this;
        }

        public ActivityBuilder setRequestedSize(int width, int height) {
            this.requestedWidth = width;
            this.requestedHeight = height;
            return this;
        }

        public ActivityBuilder setAspectRatio(int x, int y) {
            if (x <= 0 || y <= 0) {
                throw new IllegalArgumentException("aspect ratio must be positive");
            }
            this.aspectRatioX = x;
            this.aspectRatioY = y;
            this.fixAspectRatio = true;
            return this;
        }
    }
}
