package com.evsavio.android;

/** Automatically generated class. Do not modify. **/
public final class R$color {

    /**
     * Each value packs package 0x7f, type byte 0x06 and an entry index. Entry order need not
     * follow field order: background is 0x0001, of_transparent 0x0000. Identify colors by name,
     * never by position or arithmetic.
     */
    public static final int background=0x7f060001;

    public static final int background2=0x7f060003;

    public static final int black=0x7f060005;

    public static final int error_message=0x7f06000f;

    public static final int gray=0x7f060006;

    public static final int green=0x7f06000c;

    public static final int lgray=0x7f060007;

    public static final int llgray=0x7f060008;

    public static final int lpink=0x7f060009;

    public static final int of_transparent=0x7f060000;

    public static final int pink=0x7f06000a;

    public static final int rank=0x7f06000b;

    public static final int red=0x7f060004;

    public static final int screen_background=0x7f06000e;

    public static final int transparent=0x7f06000d;

    public static final int white=0x7f060002;

}
