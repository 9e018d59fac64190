/*
 * Stand-in for the Hippo ad SDK's ad listener.
 */
package com.sydedex.ads.listener;

/**
 * Callbacks receive the ad type and id.
 */
public interface IAdsListener {
    void hippoAdsLoaded(String type, String id);

    void hippoAdsShown(String type, String id);

    void hippoAdsClicked(String type, String id);

    void hippoAdsClosed(String type, String id, String extra);

    void hippoAdsVideoComplete(String type, String id, String extra);

    void hippoAdsError(String type, String id, int errCode, String errMsg);
}
