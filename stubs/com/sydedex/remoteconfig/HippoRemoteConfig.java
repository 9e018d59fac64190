/*
 * Stand-in for the Hippo remote-config module (its server cannot be had): the fetched config's
 * three values, null until a run sets them.
 */
package com.sydedex.remoteconfig;

public class HippoRemoteConfig {
    public static String constants;
    public static String variates;
    public static String filters;
}
