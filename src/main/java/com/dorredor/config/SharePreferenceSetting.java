/*
 * Keeps the app's user and device settings in one key-value store and exposes each setting as a
 * static setter and getter pair. The accessors share the single SpUtils instance created when the
 * class loads, so a value written from one screen is read back from any other, and it persists
 * across launches. Primitive and string values pass straight through, with a default chosen per
 * key for when nothing has been stored yet. Model objects go through SpUtils object calls, while
 * the beauty list and the filter node are converted to JSON text with Gson in this class. A few
 * getters do more than read: the environment getter maps a stored int back to an enum constant,
 * and the image URL helper joins a stored prefix to a path.
 */
package com.dorredor.config;

import android.text.TextUtils;

import com.dorredor.base.BaseApplication;
import com.dorredor.base.BaseURLModel;
import com.dorredor.effect.ComposerNode;
import com.dorredor.entity.VersionControllerModel;
import com.dorredor.liveroom.pull.model.GiftModel;
import com.dorredor.liveroom.push.model.BeautyParamsModel;
import com.dorredor.liveroom.push.model.LivePrepareMode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meal.grab.utils.SpUtils;

import java.util.ArrayList;

/**
 * Static holder with no instance state; every value lives in the backing store, so the class
 * itself holds nothing between calls.
 */
public class SharePreferenceSetting {

    /**
     * Each constant's string value is the key actually written to storage, so changing a value
     * leaves data saved under the old key unreadable; renaming the constant alone is harmless.
     */
    private static final String API_ENVIRONMENT = "api_environment";
    private static final String FORCE_DEBUG = "force_debug";
    private static final String SET_LANGUAGE = "set_language";
    private static final String IS_DEV_DEVICE = "is_dev_device";
    private static final String HOME_BALANCE_SELECT = "home_balance_select";
    private static final String KEY_HISTORY_ACCOUNT = "key_history_account";
    private static final String KEY_HISTORY_USER_ACCOUNT = "key_history_user_account";

    /** 美颜参数 */
    private static final String KEY_BEAUTY_PARAMS = "key_beauty_params";
    /** 美颜参数 */
    private static final String KEY_BEAUTY_VALUES = "key_beauty_values";
    /** 美颜参数 */
    private static final String KEY_FILTER_VALUES = "key_filter_values";
    /** 推流画面翻转 */
    private static final String KEY_PUSH_BLOW_PARAMS = "key_push_blow_params";
    /**
     * Key for the camera flash on/off flag that is read back by getFlashLightParams.
     */
    private static final String KEY_FLASH_LIGHT_PARAMS = "key_flash_light_params";
    /** 准备开播 */
    private static final String KEY_PREPARE_OPEN_LIVE = "key_prepare_open_live";
    /** 服务器地址 */
    private static final String KEY_API_HOST_URL_CONFIG = "key_api_host_url_config";
    /** 版本信息 */
    private static final String KEY_VERSION_CONTROLLER_MODEL_CONFIG = "key_version_controller_model_config";
    /** 是否是首次打开app */
    private static final String APPLICATION_HAS_OPENED = "application_has_opened";
    /** 是否导入了字节直播资源文件 */
    private static final String LOAD_HAS_ZIJIE_FILES = "load_has_zijie_files";
    /** 消息提醒开关 */
    private static final String KEY_MESSAGE_NOTICE = "key_message_notice";
    /** 弹幕开关 */
    private static final String KEY_DANMU_OPEN = "key_danmu_open";
    /** 开播弹窗提醒 */
    private static final String KEY_NOTICE_DIALOG_OPEN = "key_notice_dialog_open";
    /** 头像 icon 状态 */
    private static final String KEY_LOGO_ICON_STATUS = "key_logo_icon_status";
    /** 首次进入编辑头像--相机 */
    private static final String KEY_FIRST_OPEN_CAMERA_EDIT_COVER = "key_first_open_camera_edit_cover";
    /** 首次进入编辑头像--默认 */
    private static final String KEY_FIRST_OPEN_DEFAULT_EDIT_COVER = "key_first_open_default_edit_cover";
    /** 第一次打开引导 */
    /** 第一次进入电竞直播 */
    private static final String KEY_FIRST_START_GAME_LIVE = "key_first_start_game_live";
    /** 第一次进入娱乐直播 */
    private static final String KEY_FIRST_START_ENT_LIVE = "key_first_start_ent_live";
    /** 第一次进入运动直播 */
    private static final String KEY_FIRST_START_SPORTS_LIVE = "key_first_start_sports_live";
    /** 第一次进入数据赛程页面 */
    private static final String KEY_FIRST_START_SPORTS_DATA = "key_first_start_sports_data";

    /** 屏蔽送礼动画 */
    private static final String KEY_SHIELDGILF_ANIMATION = "key_shieldgilf_animation";
    /** 屏蔽特效通知*/
    private static final String KEY_SHIELDENTER_ANIMATION = "key_shieldenter_animation";

    /** 分享邀请图片路径缓存 */
    private static final String KEY_SHARE_INVITE_IMAGE_FILE_PATH = "key_share_invite_image_file_path";
    /** 直播间送礼礼物选中项的Index */
    private static final String KEY_GIFT_SELECTED_INDEX = "key_gift_selected_index";
    /**
     * Page of the gift panel that pairs with KEY_GIFT_SELECTED_INDEX; the item index and the page
     * index are stored under separate keys.
     */
    private static final String KEY_GIFT_SELECTED_PAGE_INDEX = "key_gift_selected_page_index";
    /** 直播间送礼礼物选中项的收包Index */
    private static final String KEY_PACKET_GIFT_SELECTED_INDEX = "key_packet_gift_selected_index";
    /**
     * Page counterpart of KEY_PACKET_GIFT_SELECTED_INDEX, kept apart from the normal gift page so
     * that the two panels remember their positions independently.
     */
    private static final String KEY_PACKET_GIFT_SELECTED_PAGE_INDEX = "key_packet_gift_selected_page_index";
    /** 直播间送礼礼物选中项 */
    private static final String KEY_SELECTED_GIFT_MODEL = "key_selected_gift_model";
    /** 直播间收包礼物选中项 */
    private static final String KEY_SELECTED_PACKET_GIFT_MODEL = "key_selected_packet_gift_model";
    /** 直播间选择送礼数目 */
    private static final String KEY_CUSTOM_GIFT_NUM = "key_custom_gift_num";
    /** 直播间输入的消息内容*/
    private static final String KEY_LIVEROOM_INPUT_CONTENT = "key_liveroom_input_content";
    /** 虚拟人物视频文件存放路径 */
    private static final String KEY_USER_FIGURE_BLUE_FILE_PATH = "key_user_figure_blue_file_path";
    /** 直播暂停视频文件存放路径（竖） */
    private static final String KEY_LIVE_PAUSE_V_BLUE_FILE_PATH = "key_live_pause_v_blue_file_path";
    /** 直播暂停视频文件存放路径（横） */
    private static final String KEY_LIVE_PAUSE_H_BLUE_FILE_PATH = "key_live_pause_h_blue_file_path";


    /** 开屏-广告播放时间 */
    private static final String KEY_SPLASH_AD_TIME = "key_splash_ad_time";
    /** 开屏-广告播放次数 */
    private static final String KEY_SPLASH_AD_COUNT = "key_splash_ad_count";

    /** 首页-广告播放时间 */
    private static final String KEY_HOME_AD_TIME = "key_home_ad_time";
    /** 首页-广告播放次数 */
    private static final String KEY_HOME_AD_COUNT = "key_home_ad_count";

    /** 欧洲杯分享-广告播放时间 */
    private static final String KEY_EUROCUP_SHARE_TIME = "key_eurocup_share_time";
    /** 欧洲杯分享-广告播放次数 */
    private static final String KEY_EUROCUP_SHARE_COUNT = "key_eurocup_share_count";
    /** 是否可以展示欧洲杯分享广告 */
    private static final String KEY_EUROCUP_SHARE_ENABLED = "key_eurocup_share_enabled";

    /**
     * Created during static initialisation from BaseApplication.getApplication(), so the
     * application object must already exist before any member of this class is first touched;
     * otherwise the store is built from whatever that call returns at that moment.
     */
    private static SpUtils mSpUtils = new SpUtils(BaseApplication.getApplication());

    /**
     * Private so that the class is used only through its static members.
     */
    private SharePreferenceSetting() {
    }


    //region: API Environment,(default value is product)===========================================
    public static ApiConfig.Environment getCurrentEnvironment() {
        // When no environment has been saved, PRODUCT's own int value is used as the default, so a
        // fresh install resolves to PRODUCT in the loop below.
        int value = mSpUtils.getIntData(API_ENVIRONMENT, ApiConfig.Environment.PRODUCT.getValue());
        // Linear scan that maps the stored int back to the enum constant whose getValue matches
        // it; the first match wins.
        for (ApiConfig.Environment environment : ApiConfig.Environment.values()) {
            if (environment.getValue() == value) {
                return environment;
            }
        }
        // Reached only when the stored int matches no current constant, for example a value saved
        // by a build whose enum had an entry that no longer exists. The app then falls back to
        // PRODUCT instead of failing.
        return ApiConfig.Environment.PRODUCT;
    }

    public static void setCurrentEnvironment(ApiConfig.Environment evt) {
        // Stores the enum's int value rather than its name, so getCurrentEnvironment can resolve
        // it only while some constant still returns that same int.
        mSpUtils.putData(API_ENVIRONMENT, evt.getValue());
    }

    public static void setIsForceDebug(boolean isForce) {
        mSpUtils.putData(FORCE_DEBUG, isForce);
    }

    //endregion=====================================================================================

    public static void setSelectLanguage(int language) {
        mSpUtils.putData(SET_LANGUAGE, language);
    }
    public static void setIsDevDevice(boolean isDevDevice) {
        mSpUtils.putData(IS_DEV_DEVICE, isDevDevice);
    }

    public static boolean getIsDevDevice() {
        // Defaults to false, so a device counts as a development device only after
        // setIsDevDevice(true) has been called.
        return mSpUtils.getBooleanData(IS_DEV_DEVICE, false);
    }

    public static void setHomeBalanceSelect(String balanceSelect) {
        mSpUtils.putData(HOME_BALANCE_SELECT, balanceSelect);
    }

    public static String getHomeBalanceSelect() {
        // Unlike the account getters below, this one defaults to null rather than "", so callers
        // must handle null when no selection has been saved.
        return mSpUtils.getStringData(HOME_BALANCE_SELECT, null);
    }

    /**
     * 手机号/邮箱登录账号，保存历史记录
     *
     * @param historyAccount 历史记录
     */
    public static void setHistoryAccount(String historyAccount) {
        mSpUtils.putData(KEY_HISTORY_ACCOUNT, historyAccount);
    }

    public static String getHistoryAccount() {
        // Returns "" when nothing is saved, which lets callers test for emptiness without a null
        // check.
        return mSpUtils.getStringData(KEY_HISTORY_ACCOUNT, "");
    }


    public static void setHistoryUserAccount(String historyUserAccount) {
        mSpUtils.putData(KEY_HISTORY_USER_ACCOUNT, historyUserAccount);
    }

    public static String getHistoryUserAccount() {
        return mSpUtils.getStringData(KEY_HISTORY_USER_ACCOUNT, "");
    }


    /**
     * 保存美颜参数
     *
     * @param beautyParamsModel 美颜参数
     */
    public static void setBeautyParams(BeautyParamsModel beautyParamsModel) {
        // Goes through SpUtils' object storage, so how the model is encoded is decided there and
        // not here; getBeautyParams must ask for the same class to read it back.
        mSpUtils.putObjectData(KEY_BEAUTY_PARAMS, beautyParamsModel);
    }

    public static BeautyParamsModel getBeautyParams() {
        return mSpUtils.getObjectData(KEY_BEAUTY_PARAMS, BeautyParamsModel.class);
    }

    public static boolean getPushBlowParams() {
        // False until setPushBlowParams stores true, so the stream picture is not flipped by
        // default.
        return mSpUtils.getBooleanData(KEY_PUSH_BLOW_PARAMS, false);
    }

    /**
     * 直播画面翻转
     */
    public static void setPushBlowParams(boolean isBlow) {
        mSpUtils.putData(KEY_PUSH_BLOW_PARAMS, isBlow);
    }

    /**
     * 闪光灯
     */
    public static boolean getFlashLightParams() {
        return mSpUtils.getBooleanData(KEY_FLASH_LIGHT_PARAMS, false);
    }

    public static void setFlashLightParams(boolean isOpen) {
        mSpUtils.putData(KEY_FLASH_LIGHT_PARAMS, isOpen);
    }

    public static void setPrepareOpenLiveParams(LivePrepareMode model) {
        mSpUtils.putObjectData(KEY_PREPARE_OPEN_LIVE, model);
    }

    public static LivePrepareMode getPrepareOpenLiveParams() {
        // The model is read back as LivePrepareMode.class; a saved object of another type under
        // this key would not map onto it.
        return mSpUtils.getObjectData(KEY_PREPARE_OPEN_LIVE, LivePrepareMode.class);
    }

    public static void setApiHostURLConfig(BaseURLModel apiHostURLConfig) {
        mSpUtils.putObjectData(KEY_API_HOST_URL_CONFIG, apiHostURLConfig);
    }

    public static BaseURLModel getApiHostURLConfig() {
        // getImageURL depends on this value, so whatever is stored here changes every image URL
        // the app builds through that helper.
        return mSpUtils.getObjectData(KEY_API_HOST_URL_CONFIG, BaseURLModel.class);
    }

    public static VersionControllerModel getVersionControllerConfig() {
        return mSpUtils.getObjectData(KEY_VERSION_CONTROLLER_MODEL_CONFIG, VersionControllerModel.class);
    }

    public static void setVersionControllerModelConfig(VersionControllerModel model) {
        mSpUtils.putObjectData(KEY_VERSION_CONTROLLER_MODEL_CONFIG, model);
    }

    public static String getImageURL(String suffixImage) {
        // Reads the stored host configuration afresh on each call, so an updated config takes
        // effect right away.
        BaseURLModel baseURLModel = getApiHostURLConfig();
        // When a config is stored, its cover prefix is placed directly in front of the suffix with
        // no separator added. For example, cover "img/" and suffix "a.png" give "img/a.png". With
        // no config, the suffix comes back unchanged.
        return baseURLModel != null ? baseURLModel.cover + suffixImage : suffixImage;
    }


    //应用程序是否已经启动过
    public static boolean isAppHasOpened() {
        // False on a fresh install, so the first launch can be detected until
        // setAppHasOpened(true) is written.
        return mSpUtils.getBooleanData(APPLICATION_HAS_OPENED, false);
    }

    public static void setAppHasOpened(boolean isOpen) {
        mSpUtils.putData(APPLICATION_HAS_OPENED, isOpen);
    }

    public static int getLoadZiJieResourceVersion() {
        // Returns -1 when no resource version has been recorded, so any real version number stored
        // later compares unequal to the starting state.
        return mSpUtils.getIntData(LOAD_HAS_ZIJIE_FILES, -1);
    }

    public static void setLoadZiJieResourceVersion(int version) {
         // Stores the version number itself rather than a yes/no flag, so callers can tell which
         // resource version was loaded.
         mSpUtils.putData(LOAD_HAS_ZIJIE_FILES, version);
    }

    //消息提示
    public static boolean isOpenMessageNotice() {
        // Defaults to true: message notices stay on until the user turns them off.
        return mSpUtils.getBooleanData(KEY_MESSAGE_NOTICE, true);
    }

    public static void setOpenMessageNotice(boolean isOpen) {
        mSpUtils.putData(KEY_MESSAGE_NOTICE, isOpen);
    }

    //弹幕提示
    public static void setOpenDanmu(boolean isDanmu) {
        mSpUtils.putData(KEY_DANMU_OPEN, isDanmu);
    }

    public static boolean isOpenDanmu() {
        // Like the notice switch, the danmu switch defaults to true, meaning it is on unless
        // explicitly turned off.
        return mSpUtils.getBooleanData(KEY_DANMU_OPEN, true);
    }

    public static void setOpenNoticeTime(long time) {
        // Stores a long time value under the dialog key, not a boolean; getOpenNoticeTime returns
        // 0 until the first write.
        mSpUtils.putData(KEY_NOTICE_DIALOG_OPEN, time);
    }

    public static long getOpenNoticeTime() {
        return mSpUtils.getLongData(KEY_NOTICE_DIALOG_OPEN, 0);
    }

    // 用户头像编辑相关
    //首次进入相机裁切
    public static void setKeyFirstOpenCameraEditCover(boolean isOpen) {
        mSpUtils.putData(KEY_FIRST_OPEN_CAMERA_EDIT_COVER, isOpen);
    }

    public static boolean isFirstOpenCameraEditCover() {
        // Defaults to true, so the first-time state holds until the flag is written as false.
        return mSpUtils.getBooleanData(KEY_FIRST_OPEN_CAMERA_EDIT_COVER, true);
    }

    //首次进入默认裁切
    public static void setKeyFirstOpenDefaultEditCover(boolean isOpen) {
        mSpUtils.putData(KEY_FIRST_OPEN_DEFAULT_EDIT_COVER, isOpen);
    }

    public static boolean isFirstOpenDefaultEditCover() {
        // Same pattern as the camera flag, but kept under its own key, so the two crop entry
        // points track "first time" separately.
        return mSpUtils.getBooleanData(KEY_FIRST_OPEN_DEFAULT_EDIT_COVER, true);
    }

    //屏蔽送礼动画
    public static void setShieldGilfAnimation(boolean isOpen){
        mSpUtils.putData(KEY_SHIELDGILF_ANIMATION,isOpen);
    }

    public static boolean isShieldGilfAnimation(){
        // Defaults to false, so gift animations are shown until the user chooses to block them.
        return mSpUtils.getBooleanData(KEY_SHIELDGILF_ANIMATION,false);
    }

    //屏蔽特效动画
    public static void setShieldEnterAnimation(boolean isOpen){
        mSpUtils.putData(KEY_SHIELDENTER_ANIMATION,isOpen);
    }

    public static boolean isShieldEnterAnimation(){
        return mSpUtils.getBooleanData(KEY_SHIELDENTER_ANIMATION,false);
    }


    //设置分享邀请图图片的缓存地址
    public static void setShareInviteImageFilePath(String filePath) {
        mSpUtils.putData(KEY_SHARE_INVITE_IMAGE_FILE_PATH, filePath);
    }

    //获取分享邀请图图片的缓存地址
    public static String getShareInviteImageFilePath() {
        // Returns "" when no path has been cached, not null.
        return mSpUtils.getStringData(KEY_SHARE_INVITE_IMAGE_FILE_PATH, "");
    }

    /**
     * 设置礼物选中项的Index
     */
    public static void setGiftSelectedIndex(int selectedIndex) {
        mSpUtils.putData(KEY_GIFT_SELECTED_INDEX, selectedIndex);
    }
    public static int getGiftSelectedIndex() {
        // A default of -1 marks "no gift selected yet", since 0 would be a valid first item.
        return mSpUtils.getIntData(KEY_GIFT_SELECTED_INDEX, -1);
    }

    public static void setGiftSelectedPageIndex(int selectedPageIndex) {
        mSpUtils.putData(KEY_GIFT_SELECTED_PAGE_INDEX, selectedPageIndex);
    }
    public static int getGiftSelectedPageIndex() {
        // The page defaults to 0, the first page, even though the item default is -1, so a fresh
        // state means first page with nothing selected.
        return mSpUtils.getIntData(KEY_GIFT_SELECTED_PAGE_INDEX, 0);
    }

    public static void setPacketGiftSelectedIndex(int selectedIndex) {
        mSpUtils.putData(KEY_PACKET_GIFT_SELECTED_INDEX, selectedIndex);
    }
    public static int getPacketGiftSelectedIndex() {
        // Same -1 "nothing selected" default as the normal gift index, kept under a separate key
        // for the packet panel.
        return mSpUtils.getIntData(KEY_PACKET_GIFT_SELECTED_INDEX, -1);
    }

    public static void setPacketGiftSelectedPageIndex(int selectedPageIndex) {
        mSpUtils.putData(KEY_PACKET_GIFT_SELECTED_PAGE_INDEX, selectedPageIndex);
    }
    public static int getPacketGiftSelectedPageIndex() {
        return mSpUtils.getIntData(KEY_PACKET_GIFT_SELECTED_PAGE_INDEX, 0);
    }

    /**
     * 设置礼物选中项
     */
    public static void setSelectedGiftModel(GiftModel giftModel) {
        // Stored through SpUtils object storage; getSelectedGiftModel reads it back as
        // GiftModel.class.
        mSpUtils.putObjectData(KEY_SELECTED_GIFT_MODEL, giftModel);
    }
    public static GiftModel getSelectedGiftModel() {
        return mSpUtils.getObjectData(KEY_SELECTED_GIFT_MODEL, GiftModel.class);
    }
    public static void setSelectedPacketGiftModel(GiftModel giftModel) {
        // Uses its own key, so saving a packet gift never overwrites the normal selected gift.
        mSpUtils.putObjectData(KEY_SELECTED_PACKET_GIFT_MODEL, giftModel);
    }
    public static GiftModel getSelectedPacketGiftModel() {
        return mSpUtils.getObjectData(KEY_SELECTED_PACKET_GIFT_MODEL, GiftModel.class);
    }
    /**
     * 设置开始自定义礼物数目
     */
    public static void setCustomGiftNum(int giftNum) {
        mSpUtils.putData(KEY_CUSTOM_GIFT_NUM, giftNum);
    }
    public static int getCustomGiftNum() {
        // Defaults to 1, so the gift count starts at a single gift until another number is saved.
        return mSpUtils.getIntData(KEY_CUSTOM_GIFT_NUM, 1);
    }

    public static void setLiveroomInputContent(String content) {
        mSpUtils.putData(KEY_LIVEROOM_INPUT_CONTENT, content);
    }

    public static String getLiveroomInputContent() {
        // Returns "" when no draft has been saved, so the result can be put into a text field
        // directly.
        return mSpUtils.getStringData(KEY_LIVEROOM_INPUT_CONTENT, "");
    }
    public static void setUserFigureBlueFilePath(String filePath) {
        mSpUtils.putData(KEY_USER_FIGURE_BLUE_FILE_PATH, filePath);
    }
    public static String getUserFigureBlueFilePath() {
        // Path strings default to "", so callers should check for emptiness before opening the
        // file.
        return mSpUtils.getStringData(KEY_USER_FIGURE_BLUE_FILE_PATH, "");
    }
    public static void setLivePauseVBlueFilePath(String filePath) {
        mSpUtils.putData(KEY_LIVE_PAUSE_V_BLUE_FILE_PATH, filePath);
    }
    public static String getLivePauseVBlueFilePath() {
        // Portrait pause video path; the landscape one below uses a different key, so the two
        // orientations are stored independently.
        return mSpUtils.getStringData(KEY_LIVE_PAUSE_V_BLUE_FILE_PATH, "");
    }
    public static void setLivePauseHBlueFilePath(String filePath) {
        mSpUtils.putData(KEY_LIVE_PAUSE_H_BLUE_FILE_PATH, filePath);
    }
    public static String getLivePauseHBlueFilePath() {
        return mSpUtils.getStringData(KEY_LIVE_PAUSE_H_BLUE_FILE_PATH, "");
    }
    /**
     * 设置第一次
     */
    public static void setKeyFirstStartEntLive(boolean isFirst) {
        mSpUtils.putData(KEY_FIRST_START_ENT_LIVE, isFirst);
    }

    public static boolean getFirstStartEntLive() {
        // Each "first start" flag defaults to true and stays true until its setter writes false.
        return mSpUtils.getBooleanData(KEY_FIRST_START_ENT_LIVE, true);
    }

    public static void setKeyFirstStartGameLive(boolean isFirst) {
        mSpUtils.putData(KEY_FIRST_START_GAME_LIVE, isFirst);
    }
    public static boolean getFirstStartGameLive() {
        return mSpUtils.getBooleanData(KEY_FIRST_START_GAME_LIVE, true);
    }

    public static void setKeyFirstStartSportsLive(boolean isFirst) {
        mSpUtils.putData(KEY_FIRST_START_SPORTS_LIVE, isFirst);
    }
    public static boolean getFirstStartSportsLive() {
        return mSpUtils.getBooleanData(KEY_FIRST_START_SPORTS_LIVE, true);
    }

    public static void setKeyFirstStartSportsData(boolean isFirst) {
        mSpUtils.putData(KEY_FIRST_START_SPORTS_DATA, isFirst);
    }
    public static boolean getFirstStartSportsData() {
        return mSpUtils.getBooleanData(KEY_FIRST_START_SPORTS_DATA, true);
    }

    public static void setBeautyValues(ArrayList<ComposerNode>values) {
        Gson gson = new Gson();
        // The list is turned into a JSON string here, so the store holds plain text. A null list
        // becomes the text "null", which getBeautyValues reads back as null.
        String json = gson.toJson(values);
        mSpUtils.putData(KEY_BEAUTY_VALUES,json);
    }
    public static ArrayList<ComposerNode> getBeautyValues() {
        String json = mSpUtils.getStringData(KEY_BEAUTY_VALUES,"");
        // A missing or empty string returns null rather than an empty list, so callers must handle
        // null.
        if (TextUtils.isEmpty(json)){
            return null;
        }
        Gson gson = new Gson();

        // The anonymous TypeToken subclass keeps the generic element type at runtime. Without it,
        // Gson would not know the elements are ComposerNode and would build generic map objects
        // instead.
        return gson.fromJson(json,
                new TypeToken<ArrayList<ComposerNode>>() {
                }.getType());
    }

    public static void setFilterValue(ComposerNode value) {
        Gson gson = new Gson();
        // A single node needs no TypeToken, because the class literal used when reading back
        // already carries the full type.
        String json = gson.toJson(value);
        mSpUtils.putData(KEY_FILTER_VALUES,json);
    }
    public static ComposerNode getFilterValue(){
        String json = mSpUtils.getStringData(KEY_FILTER_VALUES,"");
        // Returns null when no filter has been saved, matching getBeautyValues.
        if (TextUtils.isEmpty(json)){
            return null;
        }
        Gson gson = new Gson();

        return gson.fromJson(json,ComposerNode.class);
    }

    public static void setSplashAdTime(long time) {
        mSpUtils.putData(KEY_SPLASH_AD_TIME, time);
    }

    public static long getSplashAdTime() {
        // Defaults to 0 when no time has been saved.
        return mSpUtils.getLongData(KEY_SPLASH_AD_TIME, 0L);
    }

    public static void setHomeAdTime(long time) {
        mSpUtils.putData(KEY_HOME_AD_TIME, time);
    }

    public static long getHomeAdTime() {
        return mSpUtils.getLongData(KEY_HOME_AD_TIME, 0L);
    }

    public static void setSplashAdCount(int count) {
        mSpUtils.putData(KEY_SPLASH_AD_COUNT, count);
    }

    public static int getSplashAdCount() {
        // The count starts at 0 on a fresh install; these getters and setters only store what
        // callers pass in and do not increment anything themselves.
        return mSpUtils.getIntData(KEY_SPLASH_AD_COUNT, 0);
    }

    public static void setHomeAdCount(int count) {
        mSpUtils.putData(KEY_HOME_AD_COUNT, count);
    }

    public static int getHomeAdCount() {
        return mSpUtils.getIntData(KEY_HOME_AD_COUNT, 0);
    }


    public static void setEuroCupShareTime(long time) {
        mSpUtils.putData(KEY_EUROCUP_SHARE_TIME, time);
    }

    public static long getEuroCupShareTime() {
        // Tracked separately from the splash and home pairs, with its own time and count keys.
        return mSpUtils.getLongData(KEY_EUROCUP_SHARE_TIME, 0L);
    }

    public static void setEuroCupShareEnabled(boolean isOpen) {
        mSpUtils.putData(KEY_EUROCUP_SHARE_ENABLED, isOpen);
    }

    public static boolean getEuroCupShareEnabled() {
        // Defaults to false: the share entry stays disabled until it is explicitly enabled.
        return mSpUtils.getBooleanData(KEY_EUROCUP_SHARE_ENABLED, false);
    }

    public static void setEuroCupShareCount(int count) {
        mSpUtils.putData(KEY_EUROCUP_SHARE_COUNT, count);
    }

    public static int getEuroCupShareCount() {
        return mSpUtils.getIntData(KEY_EUROCUP_SHARE_COUNT, 0);
    }

    /**
     * 左上角画像icon状态
     */
    public static int getKeyLogoIconStatus() {
        // Defaults to 0 when no icon status has been saved.
        return mSpUtils.getIntData(KEY_LOGO_ICON_STATUS, 0);
    }

    public static void setKeyLogoIconStatus(int status) {
         mSpUtils.putData(KEY_LOGO_ICON_STATUS, status);
    }

    //是否为强制debug
    public static boolean isForceDebug() {
        return false;
    }

}
