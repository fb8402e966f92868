/*
 * Binds live room records into fixed-size cells of a two-column grid, all built from one layout.
 * onBindHolder works out the cell size from the screen width, which is cached in screenWidth once
 * it has been measured or set. It then sets the cell's overlays, badges and images from the
 * record's fields. getViewType feeds getDefaultIcon, which picks the placeholder passed to the
 * cover and screenshot loads. The setters only store caller state, and the inner click listener
 * reads clickTopicEnable when a topic is tapped.
 */
package com.dorredor.home.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorredor.R;
import com.dorredor.config.SharePreferenceSetting;
import com.dorredor.home.mode.HomeLiveEntity;
import com.dorredor.http.AccountManager;
import com.dorredor.search.TopicSpecialRoomListActivity;
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.meal.grab.recyclerview.adapter.BaseViewHolder;
import com.meal.grab.utils.GlideUtils;
import com.meal.grab.utils.ScreenSizeUtil;
import com.meal.grab.utils.StringUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 直播列表render s2
 */
public class HomeChildListAdapter extends BaseRecyclerAdapter<HomeLiveEntity.DataBean> {

    /**
     * View type codes. getDefaultIcon maps SHOW_FIELD_TYPE to the square placeholder and any other
     * code to the rectangular one.
     */
    public static final int MATCH_LIVE_TYPE = 1;
    public static final int SHOW_FIELD_TYPE = 2;

    private OnRoomItemClickListener mOnRoomItemClickListener;
    /**
     * When false, a topic click is still reported to analytics, but the topic room list is not
     * opened.
     */
    private boolean clickTopicEnable = true;
    private boolean isShowCategoryIcon = true;
    private String mKeyword;
    private int categoryId;

    //屏幕宽度
    private int screenWidth = 0;

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }


    public void setClickTopicEnable(boolean clickTopicEnable) {
        this.clickTopicEnable = clickTopicEnable;
    }

    public void setShowCategoryIcon(boolean showCategoryIcon) {
        isShowCategoryIcon = showCategoryIcon;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * A value of zero or below counts as unset, so onBindHolder measures the screen itself and
     * keeps that width.
     */
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, HomeLiveEntity.DataBean data, int position) {
        // A null record returns early and leaves the recycled view showing whatever it was last
        // bound to.
        if (data == null){
            return;
        }


        // The width is measured only once. Later binds reuse the cached value, so it changes
        // afterwards only through setScreenWidth.
        if(screenWidth <= 0){
            screenWidth  =  ScreenSizeUtil.getScreenWidth(getContext());
        }

        //2.2 宽度计算
        int columnWidth  = (screenWidth - ScreenSizeUtil.dp2Px(getContext(),10+9*2))/2;
        //2.3 高度计算 高度= 宽度*1.54
        int columnHeight = (int) (columnWidth * 1.54f);
        //2.4 设置列表item的高度 宽度
        AbsListView.LayoutParams hwParams =new AbsListView.LayoutParams(columnWidth, columnHeight);
        // Example: on a 1080 px screen where dp2Px turns 28 dp into 84 px, columnWidth = (1080 -
        // 84) / 2 = 498 and columnHeight = (int)(498 * 1.54) = 766, since the cast truncates
        // 766.92.
        holder.itemView.setLayoutParams(hwParams);


        FrameLayout noStartLayout = holder.obtainView(R.id.no_start_layout);
        FrameLayout roomCoverLayout = holder.obtainView(R.id.room_cover_layout);
        // The cover is 27 dp shorter than the cell. With the example above and 27 dp = 81 px, the
        // cover is 498 x 685.
        int coverHeight = columnHeight-ScreenSizeUtil.dp2Px(getContext(),27);
        ViewGroup.LayoutParams layoutParams = roomCoverLayout.getLayoutParams();
        layoutParams.width = columnWidth;
        layoutParams.height = coverHeight;
        roomCoverLayout.setLayoutParams(layoutParams);
        ImageView roomPosterIv = holder.obtainView(R.id.room_poster_iv);
        ImageView roomScreenshotIv = holder.obtainView(R.id.room_screenshot_iv);
        ImageView anchorHeaderIv = holder.obtainView(R.id.anchor_header_iv);
        TextView anchorNameTv = holder.obtainView(R.id.anchor_name_tv);
        TextView audienceNumTv = holder.obtainView(R.id.room_audience_num);
        TextView roomDescTv = holder.obtainView(R.id.room_desc_tv);
        TextView liveCategoryTv = holder.obtainView(R.id.room_live_category_tv);
        ImageView categoryIcon = holder.obtainView(R.id.category_ic);
        LinearLayout categoryLayout = holder.obtainView(R.id.category_layout);
        LinearLayout matchLayout = holder.obtainView(R.id.match_layout);
        ImageView homeTeamLogoIv = holder.obtainView(R.id.home_team_logo_iv);
        ImageView awayTeamLogoIv = holder.obtainView(R.id.away_team_logo_iv);
        FrameLayout livingStateLayout = holder.obtainView(R.id.living_state_layout);
        SVGAImageView livingStateIv = holder.obtainView(R.id.living_state_iv);
        // Status 1 counts as live: the living badge shows and the not-started layout hides. Any
        // other status does the reverse.
        livingStateLayout.setVisibility(data.status == 1 ? View.VISIBLE : View.GONE);
        // Checking the visibility that was just set is the same as testing status == 1, so the
        // badge animation is loaded only for live rooms.
        if (livingStateLayout.getVisibility() == View.VISIBLE) {
            AccountManager.getInstance().loadHomeAnchorLivingImage(livingStateIv);
        }
        noStartLayout.setVisibility(data.status == 1 ? View.GONE : View.VISIBLE);

        // Both team logo URLs must be non-empty for the match strip to appear. The two logo loads
        // run either way.
        matchLayout.setVisibility(!TextUtils.isEmpty(data.homeTeamLogoUrl) && !TextUtils.isEmpty(data.awayTeamLogoUrl) ? View.VISIBLE : View.GONE);
        GlideUtils.loadUser(homeTeamLogoIv,data.homeTeamLogoUrl);
        GlideUtils.loadUser(awayTeamLogoIv,data.awayTeamLogoUrl);

        // 分类图标
        // 先用数据库的icon
        if(!TextUtils.isEmpty(data.labelIconUrl)) {
            // A label icon from the record wins over the category's small icon. With neither a
            // label icon nor a category, nothing is loaded here, and the category layout is hidden
            // further down.
            GlideUtils.loadPic(categoryIcon, data.labelIconUrl);
        }else{
            //没有标签图标时,使用分类的小图标
            if(data.category != null) {
                GlideUtils.loadPic(categoryIcon, data.category.smallIconUrl);
            }
        }
        if(data.category != null){
            // Text falls back to the label when there is no category or the category name is
            // empty.
            liveCategoryTv.setText(TextUtils.isEmpty(data.category.name) ? data.label : data.category.name);
        }else{
            liveCategoryTv.setText(data.label);
        }

        categoryLayout.setBackgroundResource(R.drawable.shape_80000000_round_bg);
        categoryLayout.setVisibility(data.category != null ? View.VISIBLE : View.GONE);
        // The placeholder comes from getDefaultIcon. The poster is hidden when the record has no
        // image, unless the screenshot is missing too.
        GlideUtils.loadPic(roomPosterIv, data.image, getDefaultIcon(position));
        roomPosterIv.setVisibility(TextUtils.isEmpty(data.image) ? View.GONE:View.VISIBLE);

        //截图
        roomScreenshotIv.setVisibility(TextUtils.isEmpty(data.screenshot) ? View.GONE:View.VISIBLE);
        // The screenshot path goes through SharePreferenceSetting.getImageURL before loading,
        // while the poster uses data.image as it is.
        GlideUtils.loadPic(roomScreenshotIv, SharePreferenceSetting.getImageURL(data.screenshot), getDefaultIcon(position));
        // 截图和封面都不存在时显示封面的默认图
        if (TextUtils.isEmpty(data.screenshot) && TextUtils.isEmpty(data.image)) {
            // These settings come after both earlier visibility settings, so they override them
            // when both sources are empty.
            roomPosterIv.setVisibility(View.VISIBLE);
            roomScreenshotIv.setVisibility(View.GONE);
        }

        anchorNameTv.setText(TextUtils.isEmpty(data.anchorName) ? "未知" : data.anchorName);
        // The raw hot value is formatted for display by StringUtils.toNumber.
        audienceNumTv.setText(StringUtils.toNumber(data.hot));
        // The avatar gets a 2-unit white border and is loaded only when a URL exists; otherwise a
        // recycled row drops the avatar of the room it showed before.
        if (!TextUtils.isEmpty(data.anchorHead)) {
            GlideUtils.loadUserBoderWidth(anchorHeaderIv, data.anchorHead, getContextColor(R.color.white), 2);
        } else {
            Glide.with(anchorHeaderIv).clear(anchorHeaderIv);
            anchorHeaderIv.setImageDrawable(null);
        }

        // The room name is set last and unconditionally, so an empty name clears the recycled
        // row's text.
        roomDescTv.setText(data.roomName);
    }

    /**
     * Picks the placeholder drawable for an item from its view type.
     */
    private int getDefaultIcon(int position){
        int viewType = getViewType(position);
        if(viewType == SHOW_FIELD_TYPE){
            return R.drawable.main_room_square_icon;
        }else{
            return R.drawable.main_room_rectangle_icon;
        }
    }

    /**
     * Only "ent" gets its own drawable. Any other tag, including null, gets the same drawable as
     * "sports".
     */
    private int getCategoryBg(String tag) {//tag = sports，ent，other
        if (TextUtils.equals(tag, "sports")) {
            return R.drawable.radius_20_4359ff_bg;
        } else if (TextUtils.equals(tag, "ent")) {
            return R.drawable.radius_20_ff3c00_bg;
        } else {
            return R.drawable.radius_20_4359ff_bg;
        }
    }

    @Override
    public int getViewType(int position) {
        HomeLiveEntity.DataBean item = getItem(position);
        if(TextUtils.equals(item.screenMode.trim(),"vertical")){//vertical horizontal
        }
        // The result is SHOW_FIELD_TYPE regardless of the screenMode comparison, so getDefaultIcon
        // picks the square placeholder for every item.
        return SHOW_FIELD_TYPE;
    }

    public interface OnRoomItemClickListener {
        /**
         * 房间点击
         *
         * @param data
         * @param position
         */
        void onItemClick(HomeLiveEntity.DataBean data, int position);
    }

    public void setOnRoomItemClickListener(OnRoomItemClickListener onRoomItemClickListener) {
        this.mOnRoomItemClickListener = onRoomItemClickListener;
    }

    @Override
    public int bindView(int viewType) {
        // Every view type inflates the same layout.
        return R.layout.adapter_item_home_liveroom_s2;
    }

    private class CustomOnClickListener implements View.OnClickListener {
        String topic;
        public CustomOnClickListener(String topic) {
            this.topic = topic;
        }

        @Override
        public void onClick(View widget) {
            // Opening the topic list depends on clickTopicEnable, but the analytics tracking call
            // below runs on every click.
            if (clickTopicEnable){
                TopicSpecialRoomListActivity.launch(getContext(), topic);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

    }

}
