package com.evsavio.android;

/** Automatically generated class. Do not modify. **/
public final class R$menu {

    /**
     * Only menu resource; type byte 0x08, index 0.
     */
    public static final int of_dashboard=0x7f080000;

}
