package com.evsavio.android;

/** Automatically generated class. Do not modify. **/
public final class R$style {

    /**
     * Style ids use type byte 0x07. They are passed as theme or style arguments, never as view
     * ids.
     */
    public static final int OFLoading=0x7f070000;

    public static final int OFNestedWindow=0x7f070001;

}
