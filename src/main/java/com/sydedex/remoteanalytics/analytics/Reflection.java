/*
 * Reads the public static String fields constants, variates and filters of the remote-config class
 * by name at run time, so this class needs no compile-time link to that module.
 */
package com.sydedex.remoteanalytics.analytics;

/**
 * 反射读取远程配置模块的参数，模块不存在或无值时为null
 */
class Reflection {
    private static final String REMOTE_CONFIG_CLASS = "com.sydedex.remoteconfig.HippoRemoteConfig";

    static String reflectConstants() {
        return reflectField("constants");
    }

    static String reflectVariates() {
        return reflectField("variates");
    }

    static String reflectFilters() {
        return reflectField("filters");
    }

    private static String reflectField(String name) {
        try {
            return (String) Class.forName(REMOTE_CONFIG_CLASS).getField(name).get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
