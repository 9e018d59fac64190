/*
 * Stand-in for the Hippo ad SDK's native ad style; nothing is drawn.
 */
package com.sydedex.ads.style;

public class NativeExpressStyle {
    private int radius;

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
