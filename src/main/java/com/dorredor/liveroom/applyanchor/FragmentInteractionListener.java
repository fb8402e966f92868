package com.dorredor.liveroom.applyanchor;

import android.os.Bundle;

/**
 * Implemented by the host of the anchor application steps: a step is done and hands over what was
 * entered; step is the number of the step that comes next.
 */
public interface FragmentInteractionListener {
    void onNextClick(int step, Bundle bundle);
}
