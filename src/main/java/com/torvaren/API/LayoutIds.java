/*
 * Declares 21 named int constants whose values run consecutively from 2130903040 to 2130903060 in
 * declaration order, so each name has a distinct number.
 */
package com.torvaren.API;

public final class LayoutIds {
	/**
	 * These are compile-time constants, so Java copies their values into every class that uses
	 * them. After one is changed, those classes must be recompiled or they keep the old number.
	 */
	public static final int infinitgame_account_dialog = 2130903040;
	public static final int infinitgame_dialogapi = 2130903041;
	public static final int infinitgame_dialogwaitapi = 2130903042;
	public static final int infinitgame_image_camera_album = 2130903043;
	public static final int infinitgame_last_api = 2130903044;
	public static final int infinitgame_leaderboard_api = 2130903045;
	public static final int infinitgame_leaderboard_rankitem_api = 2130903046;
	public static final int infinitgame_leaderboardcontest_api = 2130903047;
	public static final int infinitgame_leaderboardcontest_rankitem_api = 2130903048;
	public static final int infinitgame_main_api = 2130903049;
	public static final int infinitgame_productmanager = 2130903050;
	public static final int infinitgame_subscription_api = 2130903051;
	public static final int infinitgame_tournaments_api = 2130903052;
	public static final int main = 2130903053;
	public static final int mraid_browser = 2130903054;
	public static final int of_achievement_notification = 2130903055;
	public static final int of_native_loader = 2130903056;
	public static final int of_nested_window = 2130903057;
	public static final int of_simple_notification = 2130903058;
	public static final int of_two_line_notification = 2130903059;
	/**
	 * Last of the run: infinitgame_account_dialog at 2130903040 plus 20 gives 2130903060, so the
	 * next unused value after this run is 2130903061.
	 */
	public static final int video_loading_progress = 2130903060;
	
}
