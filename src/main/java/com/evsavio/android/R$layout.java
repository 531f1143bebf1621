package com.evsavio.android;

/** Automatically generated class. Do not modify. **/
public final class R$layout {

    /**
     * Layout ids use type byte 0x03, numbered 0x0000 to 0x0014 in the alphabetical order shown.
     * These values are what inflate and setContentView take. A new layout sorting earlier shifts
     * all later indices, so code must refer only to these names.
     */
    public static final int infinitgame_account_dialog=0x7f030000;

    public static final int infinitgame_dialogapi=0x7f030001;

    public static final int infinitgame_dialogwaitapi=0x7f030002;

    public static final int infinitgame_image_camera_album=0x7f030003;

    public static final int infinitgame_last_api=0x7f030004;

    public static final int infinitgame_leaderboard_api=0x7f030005;

    public static final int infinitgame_leaderboard_rankitem_api=0x7f030006;

    public static final int infinitgame_leaderboardcontest_api=0x7f030007;

    public static final int infinitgame_leaderboardcontest_rankitem_api=0x7f030008;

    public static final int infinitgame_main_api=0x7f030009;

    public static final int infinitgame_productmanager=0x7f03000a;

    public static final int infinitgame_subscription_api=0x7f03000b;

    public static final int infinitgame_tournaments_api=0x7f03000c;

    public static final int main=0x7f03000d;

    public static final int mraid_browser=0x7f03000e;

    /**
     * This name matches an id field in R$id, but the two are different resources with different
     * type bytes. The classes keep them apart, so use R$layout for inflating and R$id for lookups.
     */
    public static final int of_achievement_notification=0x7f03000f;

    public static final int of_native_loader=0x7f030010;

    public static final int of_nested_window=0x7f030011;

    public static final int of_simple_notification=0x7f030012;

    public static final int of_two_line_notification=0x7f030013;

    public static final int video_loading_progress=0x7f030014;

}
