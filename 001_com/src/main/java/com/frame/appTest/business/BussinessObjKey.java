/*
 * Keys under which Factoray caches objects; BussinessRegedit maps each key to a class.
 * STATE_MACHINE_MANAGE is a tool key and SOFT_INFO a model key, shaped like a file name.
 */
package com.frame.appTest.business;

/**
 * 业务对象KEY
 */
public class BussinessObjKey {
    public static final String START_MODE = "START_MODE";
    public static final String LOAD_JAR = "LOAD_JAR";
    public static final String REQUEST_SERVER_VERSION_DOWN = "REQUEST_SERVER_VERSION_DOWN";
    public static final String REQUEST_SERVER_VERSION_MATCH_DOWN = "REQUEST_SERVER_VERSION_MATCH_DOWN";
    public static final String JAR_UPDATE = "JAR_UPDATE";
    public static final String STATE_MACHINE_MANAGE = "STATE_MACHINE_MANAGE";
    public static final String SOFT_INFO = "softInfo.txt";
}
