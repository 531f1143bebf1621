/*
 * Holds sixteen int constants named after colors, for callers that need these identifiers as plain
 * numbers. Each is a static final int literal, so Java copies the value into every class that
 * reads it at compile time; changing a number here takes effect in those callers only after they
 * are rebuilt.
 */
package com.torvaren.API;

public final class Colors{
	
	public static final int of_transparent = 2131099648;
    public static final int background = 2131099649;
    public static final int background2 = 2131099651;
    public static final int black = 2131099653;
    public static final int error_message = 2131099663;
    public static final int gray = 2131099654;
    public static final int green = 2131099660;
    public static final int lgray = 2131099655;
    public static final int llgray = 2131099656;
    public static final int lpink = 2131099657;
    public static final int pink = 2131099658;
    public static final int rank = 2131099659;
    public static final int red = 2131099652;
    public static final int screen_background = 2131099662;
    public static final int transparent = 2131099661;
    public static final int white = 2131099650;
}
