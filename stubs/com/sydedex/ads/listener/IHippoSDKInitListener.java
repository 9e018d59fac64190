/*
 * Stand-in for the Hippo ad SDK's init listener.
 */
package com.sydedex.ads.listener;

public interface IHippoSDKInitListener {
    void onFailure(int code, String msg);

    void onSuccess();
}
