/*
 * Stand-in for the licensing library's result callback (com.android.vending.licensing), which is
 * outside code that can't be had here: a() allow, b() deny, c() application error.
 */
package com.android.vending.licensing;

public interface l {
    void a();

    void b();

    void c();
}
