/*
 * Stand-in for the ad SDK's ad sizes; a is the standard banner.
 */
package com.google.ads;

public class f {
    public static final f a = new f(320, 50);

    final int width;
    final int height;

    f(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
