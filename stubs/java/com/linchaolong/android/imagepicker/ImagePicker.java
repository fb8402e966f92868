// Stand-in for linchaolong android-imagepicker (not served by any registry): the picker object a fragment forwards its activity and permission results to. The app never starts a pick with it (its Callback is not handed over), so no result here belongs to the picker and these calls have nothing to deliver.
package com.linchaolong.android.imagepicker;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.linchaolong.android.imagepicker.cropper.CropImage;

public class ImagePicker {

    public interface Callback {
        void onPickImage(Uri imageUri);

        void onCropImage(Uri imageUri);

        void cropConfig(CropImage.ActivityBuilder builder);

        void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults);
    }

    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
    }
}
