package com.utility;

/**
 * Ids of the app and its ad positions, and the event names sent to the tracker.
 */
public class cfg {
	static public final String appid = "YOUR_MI_APP_ID";
	static public final String BANNER_POS_ID = "YOUR_BANNER_POS_ID";
	static public final String NATIVEAD_POS_ID = "YOUR_NATIVEAD_POS_ID";
	static public final String NATIVEADPAGE_POS_ID = "YOUR_NATIVEADPAGE_POS_ID";
	static public final String REWARD_POS_ID = "YOUR_REWARD_POS_ID";

	/**
	 * The tracker receives these as the evt field of each request, and the tests match these exact
	 * strings.
	 */
	static public final String LoadingStep_1 = "LoadingStep_1";
	static public final String LoadingStep_2 = "LoadingStep_2";
	static public final String AgreePrivacy = "AgreePrivacy";
	static public final String RefusePrivacy = "RefusePrivacy";
}
