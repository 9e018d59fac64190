/*
 * Stand-in for the Aliyun Mobile Analytics SDK (no registry here serves it): events are logged
 * under the tag MANAnalytics instead of being uploaded.
 */
package com.alibaba.sdk.android.man;

public class MANServiceProvider {
    private static final MANService service = new MANService();

    public static MANService getService() {
        return service;
    }
}
