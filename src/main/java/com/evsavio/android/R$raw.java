package com.evsavio.android;

/** Automatically generated class. Do not modify. **/
public final class R$raw {

    /**
     * Raw resource, type 0x04; opened as a stream, not parsed.
     */
    public static final int mraid=0x7f040000;

}
