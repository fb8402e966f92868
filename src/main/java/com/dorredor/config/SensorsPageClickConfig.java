/*
 * Sends page-level analytics events. Each method gives one event name with its property keys and
 * uses SensorsClickConfig.track to build and send them, so a null argument drops that property.
 */
package com.dorredor.config;

import static com.dorredor.config.SensorsClickConfig.track;

/**
 * Page-level click events sent to Sensors Analytics.
 */
public class SensorsPageClickConfig {

    public static void startPageClick(boolean isAppOpened, String permissionName, String result) {
        // is_first_start is the negation of isAppOpened: a caller passing false, meaning the app
        // was never opened, records true.
        track("StartPageClick", "is_first_start", !isAppOpened, "permission_name", permissionName, "permission_result", result);
    }

    public static void anchorApplyPop(String buttonName) {
        track("AnchorApplyPop", "button_name", buttonName);
    }

    public static void loginPageClick(String buttonName) {
        track("LoginPageClick", "button_name", buttonName);
    }

    public static void vCodeLoginClick(String buttonName) {
        track("VCodeLoginClick", "button_name", buttonName);
    }

    public static void searchPageClick(String buttonName) {
        track("SearchPageClick", "button_name", buttonName);
    }

    public static void searchWordClick(String word) {
        track("SearchWordClick", "search_word", word);
    }

    /**
     * The grid position arrives as strings, so line_num and column_num are stored as JSON strings,
     * not numbers.
     */
    public static void searchResultClick(String tabName, String resultType, String lineNum, String columnNum, String content) {
        track("SearchResultClick", "tab_name", tabName, "result_type", resultType, "line_num", lineNum,
                "column_num", columnNum, "click_content", content);
    }

    public static void livingRoomClick(String buttonName) {
        track("LivingRoomClick", "button_name", buttonName);
    }

    public static void livingRoomMoreClick(String buttonName) {
        track("LivingRoomMoreClick", "button_name", buttonName);
    }

    public static void registerGuideOnClickLoginClick(String buttonName, String roomId, String anchorId, String anchorNickname) {
        // The event sent is RegisterGuideClick, not one named after the method.
        track("RegisterGuideClick", "button_name", buttonName, "room_id", roomId, "anchor_id", anchorId,
                "anchor_nickname", anchorNickname);
    }

    public static void livingRoomGiftClick(String giftType, String giftPage, String giftName, String giftNum, String giftPrice) {
        // All gift fields, count and price included, are sent as strings.
        track("LivingRoomGiftClick", "gift_type", giftType, "gift_page", giftPage, "gift_name", giftName,
                "gift_num", giftNum, "gift_price", giftPrice);
    }
}
