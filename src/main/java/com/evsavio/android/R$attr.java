package com.evsavio.android;

/** Automatically generated class. Do not modify. **/
public final class R$attr {

}
