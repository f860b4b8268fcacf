/*
 * Holds every server address and endpoint URL the app uses as string constants, each fetched by
 * key from WebClient.getFunction, so the values live in the native library rather than in Java
 * code. All fields are filled once, in declaration order, when the class is first used; touching
 * any of them first triggers WebClient's static block, which loads the native library. If that
 * load fails, class initialization fails and later uses of this class throw NoClassDefFoundError.
 * WebHelper prefixes image paths with webRoot and sends logins to login2; the trailing fields are
 * aliases that reuse earlier values under other names.
 */
package com.mm.web;

public class ApiEndpoints {
	
	/**
	 * webRoot is joined straight onto a path with + in WebHelper, with no separator added, so any
	 * slash must come from the value itself or from the path.
	 */
	public final static String webRoot = WebClient.getFunction("WEB_ROOT");
	public final static String webRootHttps = WebClient.getFunction("WEB_ROOT_HTTPS");
	
	/**
	 * Each key string must match the native table exactly, since only the key selects the value.
	 * Renaming a Java field is harmless, but changing a key string changes or loses the value.
	 */
	public final static String sipServerAddr = WebClient.getFunction("Sip_Server_Addr");
	
	/**
	 * User-related roots come in plain and HTTPS pairs just like webRoot above; which one a caller
	 * picks decides the scheme of the request.
	 */
	public final static String webRootUser = WebClient.getFunction("WEB_ROOT_USER");
	public final static String webRootUserHttps = WebClient.getFunction("WEB_ROOT_USER_HTTPS");
	
	public final static String webRootVideo = WebClient.getFunction("WEB_ROOT_VIDEO");
	public final static String webRootFile = WebClient.getFunction("WEB_ROOT_FILE");
	
	public final static String webRootStar = WebClient.getFunction("WEB_ROOT_STAR");
	
	public final static String webRootPay = WebClient.getFunction("WEB_ROOT_PAY");
	public final static String webRootMsg = WebClient.getFunction("WEB_ROOT_MSG");
	
	/**
	 * login2 is the URL WebHelper.login posts to through SslWebRequest; login1 is only looked up
	 * here.
	 */
	public final static String login1 = WebClient.getFunction("LOGIN1");
	public final static String login2 = WebClient.getFunction("LOGIN2");
	
	public final static String isUserRegistered = WebClient.getFunction("IS_USER_REGISTERED");
	public final static String updateUserInfo = WebClient.getFunction("UPDATE_USER_INFO");
	public final static String zan = WebClient.getFunction("ZAN");
	public final static String focus = WebClient.getFunction("FOCUS");
	public final static String getZanList = WebClient.getFunction("GET_ZAN_LIST");
	public final static String getFocusList = WebClient.getFunction("GET_FOCUS_LIST");
	public final static String getFansList = WebClient.getFunction("GET_FANS_LIST");
	
	public final static String getStarFriendList = WebClient.getFunction("GET_STAR_FRIEND_LIST");
	
	/**
	 * The key text here differs from the field name, for example "GET_VEDIO_RECORD_LIST" for
	 * getVideoRecordList. Keep key strings exactly as written, because the native side matches the
	 * key and not the field name.
	 */
	public final static String getVideoRecordList = WebClient.getFunction("GET_VEDIO_RECORD_LIST");
	
	/**
	 * Same pattern as above: "SENT_GIFT" is the key that is looked up, whatever the field is
	 * called.
	 */
	public final static String sendGift = WebClient.getFunction("SENT_GIFT");
	
	public final static String exchangeGiftToBean = WebClient.getFunction("EXCHANGE_GIFT_TO_BEAN");
	
	public final static String getGiftList = WebClient.getFunction("GET_GIFT_LIST");
	public final static String getMyGiftFansList = WebClient.getFunction("GET_MY_GIFT_FANS_LIST");
	
	public final static String getBillList = WebClient.getFunction("GET_BILL_LIST");
	public final static String exchangeSuperGift = WebClient.getFunction("EXCHANGE_SUPER_GIFT");
	
	public final static String changePw = WebClient.getFunction("CHANGE_PW");
	
	public final static String getHasPw = WebClient.getFunction("GET_HAS_PW");
	public final static String getBillDetailInfo = WebClient.getFunction("GET_BILL_DETAIL_INFO");
	public final static String withdrawCash = WebClient.getFunction("WITHDRAW_CASH");
	
	/**
	 * Both label fields use the "LABLE" spelling in their keys, and so does getLabelSameList
	 * below; those keys must stay exactly as written.
	 */
	public final static String saveLabel = WebClient.getFunction("SAVE_LABLE");
	public final static String deleteLabel = WebClient.getFunction("DELETE_LABLE");
	
	public final static String getLabelSameList = WebClient.getFunction("GET_LABLE_SAME_LIST");
	
	public final static String getSameTopicList = WebClient.getFunction("GET_SAME_TOPIC_LIST");
	
	public final static String uploadImage = WebClient.getFunction("UPLOAD_IMAGE");
	public final static String deleteImage = WebClient.getFunction("DELETE_IMAGE");
	public final static String deleteVideo = WebClient.getFunction("DELETE_VIDEO");
	
	public final static String getUserDetailInfoMy = WebClient.getFunction("GET_USER_DETAIL_INFO_MY");
	public final static String getUserDetailInfoGgmm = WebClient.getFunction("GET_USER_DETAIL_INFO_GGMM");
	
	public final static String getStarList = WebClient.getFunction("GET_STAR_LIST");
	public final static String getStarDetailInfo = WebClient.getFunction("GET_STAR_DETAIL_INFO");
	public final static String getStarMy = WebClient.getFunction("GET_STAR_MY");
	
	public final static String bid = WebClient.getFunction("BID");
	public final static String exitBid = WebClient.getFunction("EXIT_BID");
	
	public final static String getStarOpponentList = WebClient.getFunction("GET_STAR_OPPORNENT_LIST");
	public final static String starEnterBiding = WebClient.getFunction("STAR_ENTER_BIDING");
	
	public final static String getStarBidedList = WebClient.getFunction("GET_STAR_BIDED_LIST");
	public final static String deleteStarBidedRecord = WebClient.getFunction("DELETE_STAR_BIDED_RECORD");
	
	public final static String starIsBided = WebClient.getFunction("STAR_IS_BIDED");
	public final static String starExitBid = WebClient.getFunction("STAR_EXIT_BID");
	
	public final static String bidSuccGetInfoStar = WebClient.getFunction("BID_SUCC_GET_INFO_STAR");
	public final static String bidSuccGetInfoUser = WebClient.getFunction("BID_SUCC_GET_INFO_USER");
	public final static String checkStarVideoStatus = WebClient.getFunction("CHECK_STAR_VIDEO_STATUS");
	
	public final static String searchUserList = WebClient.getFunction("SEARCH_USER_LIST");
	
	public final static String advice = WebClient.getFunction("ADVICE");
	
	public final static String getPayWxInfo = WebClient.getFunction("GET_PAY_WX_INFO");
	public final static String getPayAliInfo = WebClient.getFunction("GET_PAY_ALI_INFO");
	public final static String noticeBgResultPayAli = WebClient.getFunction("NOTICE_BG_RESULT_PAY_ALI");
	
	public final static String getMsg = WebClient.getFunction("GET_MSG");
	public final static String getMsgVideoList = WebClient.getFunction("GET_MSG_VIDEO_LIST");
	public final static String getMsgNotiList = WebClient.getFunction("GET_MSG_NOTI_LIST");
	public final static String getMsgSingleList = WebClient.getFunction("GET_MSG_SINGLE_LIST");
	
	/**
	 * canSendVideoRandom and canSendVideoNormal use the key spelling "VIDOE"; VIDEO_CALL below
	 * reuses canSendVideoNormal.
	 */
	public final static String canSendVideoRandom = WebClient.getFunction("CAN_SEND_VIDOE_RANDOM");
	public final static String sendRandomAndGetInfo = WebClient.getFunction("SEND_RANDOM_AND_GET_INFO");
	public final static String noticeBgMatchingSuccess = WebClient.getFunction("NOTICE_BG_MATCHING_SUCCESS");
	public final static String videoRandomInfo = WebClient.getFunction("VIDEO_RANDOM_INFO");
	public final static String exitRandom = WebClient.getFunction("EXIT_RANDOM");
	
	public final static String canSendVideoNormal = WebClient.getFunction("CAN_SEND_VIDOE_NORMAL");
	
	public final static String getVideoUserInfo = WebClient.getFunction("GET_VIDEO_USER_INFO");
	
	public final static String maskOff = WebClient.getFunction("MASKOFF");
	
	public final static String getListNumber = WebClient.getFunction("GET_LIST_NUMBER");
	
	
	/**
	 * The phone-registration group also uses keys that differ from the field names ("RIGISTER_",
	 * "MIDIFY_"); the lookup depends only on these key strings.
	 */
	public final static String registerSendSms = WebClient.getFunction("RIGISTER_SEND_SMS");
	public final static String registerCheckSms = WebClient.getFunction("RIGISTER_CHECK_SMS");
	public final static String login1ByPhone = WebClient.getFunction("LOGIN1_BY_PHONE");
	public final static String modifyLoginPw = WebClient.getFunction("MIDIFY_LOGIN_PW");
	public final static String addKey = WebClient.getFunction("ADD_KEY");
	public final static String modifyKey = WebClient.getFunction("MODIFY_KEY");
	public final static String isUserRegisteredByPhone = WebClient.getFunction("IS_USER_REGISTERED_BY_PHONE");
	public final static String logout = WebClient.getFunction("LOGOUT");
	
    public final static String report = WebClient.getFunction("REPORT");
	
	/**
	 * The aliases copy values that were already computed above instead of calling getFunction
	 * again, so each alias always equals its source. They must stay below their sources, because
	 * referring to a later static field by its simple name in an initializer does not compile.
	 */
	public final static String FOCUS_USER = focus;
	public final static String USER_INFO = getUserDetailInfoGgmm;
	public final static String VIDEO_CALL = canSendVideoNormal;
	public final static String beValue = maskOff;
	public final static String submitSuperGiftAddress = exchangeSuperGift;
	
}
