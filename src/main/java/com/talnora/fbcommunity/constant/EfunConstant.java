/*
 * Collects shared string constants: keys for locally stored invite data, result codes that the
 * server returns in its code field, a prefix for like actions, and the request page names for the
 * Facebook invite endpoints.
 */
package com.talnora.fbcommunity.constant;

public interface EfunConstant {
    String EfunDB = "eufn_FbInviteActivity";
    String CYCLETIMES = "cycletimes";
    String HOUR = "hour";
    String DATE = "date";
    String TODAYCOUNT = "todayCount";
    String USER_FB_ID = "user_fb_id";
    String GIFTCONTENT = "giftcontent";
    String ALLINFO = "all_info";

    /**
     * EfunJSONHelper compares a response's code against EFUN_SUCCESS before it reads any other
     * result field.
     */
    String EFUN_SUCCESS = "1000";
    String EFUN_NOT_ACHIEVE = "1001";
    String EFUN_ERROR = "1002";
    String EFUN_REPEAT = "1006";
    String EFUN_OVER_60 = "1012";
    String EFUN_ACTIVITY_CLOSED = "1009";
    String EFUN_NOT_SUPPORT = "1019";
    String EFUN_ACTIVITY_FULL = "1114";

    String LIKE_VIEW_ACTION = "com.talnora.facebook.like.";

    String CHECKACTIVITYISOPEN = "fb_checkActivityisOpen.shtml";

//  好友列表
    String WRITEFBFRIENDS = "fb_writeFbfriends.shtml";

//  已领取礼包列表
    String FINDALLGIFTSANDFRIENDS = "fb_findAllGiftsAndfriends.shtml";

//  领取奖励
    String RECEIVEDGIFTPACKAGE = "fb_receivedGiftPackage.shtml";


    public static final String ROLEID = "roleid";
    public static final String FRIEND_GIFT = "friend_gift";
}
