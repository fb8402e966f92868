/*
 * Binds each contributor entry of the day's ranking to an item of lr_item_audience, showing only
 * the avatar loaded from figureUrl; names, scores and positions are not displayed.
 */
package com.dorredor.liveroom.pull.view.detail;

import com.dorredor.R;
import com.dorredor.liveroom.pull.model.ContributeRankModel;
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.meal.grab.recyclerview.adapter.BaseViewHolder;
import com.meal.grab.utils.GlideUtils;

/**
 * Avatars of the room's top contributors of the day.
 */
public class AudienceListAdapter extends BaseRecyclerAdapter<ContributeRankModel.BillBoardsBean> {

    @Override
    public int bindView(int viewType) {
        // Every item uses the same layout, whatever the view type.
        return R.layout.lr_item_audience;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, ContributeRankModel.BillBoardsBean data, int position) {
        GlideUtils.loadUser(holder.obtainView(R.id.lr_audience_avatar_iv), data.figureUrl);
    }
}
