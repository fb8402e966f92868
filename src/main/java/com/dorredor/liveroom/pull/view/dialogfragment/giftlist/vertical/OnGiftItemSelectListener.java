package com.dorredor.liveroom.pull.view.dialogfragment.giftlist.vertical;

import com.dorredor.liveroom.pull.model.GiftModel;

/**
 * A gift page reports a gift picked or unpicked; pageIndex is the page it is on.
 */
public interface OnGiftItemSelectListener {
    void onGiftItemSelect(GiftModel model, boolean isSelected, int pageIndex);

    void onMyPackageItemSelect(GiftModel model, boolean isSelected, int pageIndex);
}
