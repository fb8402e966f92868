package com.dorredor.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Lets a fragment report to its host (activity or parent fragment); type and data are defined by
 * each fragment.
 */
public interface OnFragmentCallBackListener {
    void onFragmentCallBack(Fragment fragment, int type, Bundle data);
}
