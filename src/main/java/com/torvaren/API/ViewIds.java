/*
 * Declares 108 named int constants, all distinct, covering every value from 2131296256 to
 * 2131296363 without gaps. They are listed out of numeric order. Names that form families, such as
 * numbered icons, prizes and button variants, often have values interleaved with other families,
 * so the numbers, not the order of this list, show which values are taken.
 */
package com.torvaren.API;

/**
 * Being compile-time int constants, these are inlined into referencing classes. A changed value
 * takes effect there only after those classes are recompiled.
 */
public final class ViewIds {
	/**
	 * progressBarUpdateCustomer at 2131296285 sits between apibtnUpdateLast_CNR (2131296284) and
	 * apibtnUpdateLast_CE_NC (2131296286), so the three apibtnUpdateLast variants are not
	 * consecutive.
	 */
	public static final int progressBarUpdateCustomer = 2131296285;
	/**
	 * The prizes step by three, 2131296324, 2131296327 and 2131296330 for prize_1 to prize_3,
	 * because the icon and account_icon constants take the values in between. For example, icon1
	 * is 2131296322, account_icon1 is 2131296323 and prize_1 is 2131296324, and the same pattern
	 * repeats for 2 and 3.
	 */
	public static final int prize_3 = 2131296330;
	public static final int prize_2 = 2131296327;
	public static final int prize_1 = 2131296324;
	/**
	 * Each numberCENC value is one more than its numberCNR partner: 2131296300 and 2131296301,
	 * 2131296314 and 2131296315, 2131296332 and 2131296333.
	 */
	public static final int numberCENC3 = 2131296301;
	public static final int numberCENC2 = 2131296333;
	public static final int numberCENC = 2131296315;
	public static final int numberCNR3 = 2131296300;
	public static final int numberCNR2 = 2131296332;
	public static final int numberCNR = 2131296314;
	public static final int layout_tournaments_api = 2131296320;
	public static final int btn_close_tournamets_api = 2131296331;
	/**
	 * The three apibtnPlayTournaments variants are consecutive but declared in reverse: base at
	 * 2131296334, _CNR at 2131296335 and _CE_NC at 2131296336. The apibtnPlayLeaderBoard trio
	 * follows the same pattern at 2131296302 to 2131296304.
	 */
	public static final int apibtnPlayTournaments_CE_NC = 2131296336;
	public static final int apibtnPlayTournaments_CNR = 2131296335;
	public static final int apibtnPlayTournaments = 2131296334;
	public static final int btn_close_main_api = 2131296313;
	public static final int apibtninstall = 2131296316;
	public static final int layout_main_api = 2131296311;
	public static final int btn_close_leaderboard_api = 2131296299;
	public static final int contes_rank_api = 2131296298;
	public static final int apibtnUpdateLast_CE_NC = 2131296286;
	public static final int apibtnUpdateLast_CNR = 2131296284;
	public static final int apibtnUpdateLast = 2131296283;
	public static final int btn_close_last_api = 2131296282;
	public static final int account_detail_age = 2131296274;
	public static final int account_detail_gender = 2131296280;
	public static final int account_editName = 2131296271;
	public static final int emaildialog = 2131296260;
	public static final int dialog_api_cancel = 2131296261;
	public static final int dialog_api_Ok = 2131296262;
	public static final int account_detail_dialog_Cancel = 2131296258;
	public static final int account_detail_dialog_Album = 2131296257;
	/**
	 * account_detail_dialog_Camera holds the lowest value in the class, 2131296256. It and the six
	 * constants declared around it fill 2131296256 to 2131296262.
	 */
	public static final int account_detail_dialog_Camera = 2131296256;
	public static final int textemaildialogapi = 2131296259;
	public static final int apiInfotxt_last_api = 2131296266;
	public static final int apiInstalltxt_last_api = 2131296265;
	public static final int bloctitle_subs = 2131296337;
	public static final int blocInfo = 2131296289;
	public static final int bloctitle_lastapi = 2131296287;
	public static final int main_api_bloc_title = 2131296317;
	public static final int apiWinprizestxt = 2131296312;
	public static final int contest_item_rank_prize_api = 2131296310;
	public static final int contest_item_rank_score_api = 2131296309;
	public static final int contest_item_rank_name_api = 2131296308;
	public static final int contest_item_rank_api = 2131296307;
	public static final int list_item_rank_api = 2131296306;
	public static final int bloctitle_leadapi = 2131296305;
	public static final int apibtnPlayLeaderBoard_CE_NC = 2131296304;
	public static final int apibtnPlayLeaderBoard_CNR = 2131296303;
	public static final int apibtnPlayLeaderBoard = 2131296302;
	public static final int textView1 = 2131296297;
	public static final int rank = 2131296296;
	public static final int apiGameNameText = 2131296295;
	public static final int layout_leaderboard_api = 2131296293;
	public static final int apiInstalltxt = 2131296294;
	public static final int apiinfogender = 2131296292;
	public static final int apiinfoage = 2131296291;
	public static final int relativeLayout2 = 2131296290;
	public static final int relativeLayout1 = 2131296288;
	public static final int numberLastNR = 2131296281;
	public static final int layout_last_api = 2131296263;
	public static final int apiImageUpdate = 2131296268;
	public static final int account_detail_txtEmail = 2131296278;
	public static final int apiInfotxt = 2131296270;
	public static final int account_detail_txtAge = 2131296275;
	public static final int account_detail_txtName = 2131296272;
	public static final int account_icon3 = 2131296329;
	public static final int account_icon2 = 2131296326;
	public static final int account_icon1 = 2131296323;
	public static final int logoinfinit = 2131296264;
	public static final int apiinfoup = 2131296269;
	public static final int apiinfodown = 2131296276;
	/**
	 * nested_window_root at 2131296352 is near the top of the range even though it is declared in
	 * the middle. exit_feint, declared later, holds the highest value, 2131296363.
	 */
	public static final int nested_window_root = 2131296352;
	public static final int image1 = 2131296318;
	public static final int progress = 2131296319;
	public static final int account_mainScreen = 2131296321;
	public static final int icon1 = 2131296322;
	public static final int icon2 = 2131296325;
	public static final int icon3 = 2131296328;
	public static final int webView = 2131296344;
	public static final int of_achievement_notification = 2131296345;
	public static final int of_achievement_text = 2131296348;
	public static final int of_achievement_icon_frame = 2131296347;
	public static final int of_achievement_icon = 2131296346;
	public static final int of_achievement_score = 2131296349;
	public static final int of_achievement_score_icon = 2131296350;
	public static final int of_achievement_progress_icon = 2131296351;
	public static final int frameLayout = 2131296353;
	public static final int of_ll_logo_image = 2131296355;
	public static final int web_view = 2131296354;
	public static final int settings = 2131296362;
	public static final int home = 2131296361;
	public static final int exit_feint = 2131296363;
	public static final int of_icon = 2131296356;
	public static final int of_text = 2131296357;
	public static final int of_text1 = 2131296358;
	public static final int of_text2 = 2131296359;
	public static final int progress_indicator = 2131296360;
	public static final int status_text = 2131296338;
	public static final int linearLayout1 = 2131296339;
	public static final int account_editEmail = 2131296277;
	public static final int apiInfoAge = 2131296273;
	public static final int apiInfoGender = 2131296279;
	public static final int apiInfomation = 2131296267;
	/**
	 * The browser buttons number back 2131296340, forward 2131296341, refresh 2131296342 and close
	 * 2131296343, so their declaration order here differs from their numeric order.
	 */
	public static final int browserBackButton = 2131296340;
	public static final int browserCloseButton = 2131296343;
	public static final int browserForwardButton = 2131296341;
	public static final int browserRefreshButton = 2131296342;
	
}
