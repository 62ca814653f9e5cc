package com.dorsalia.videoutility.staticthings;

public class staticVariables {
    /**
     * The log switch: the screens and services write their Log lines only while this is true.
     */
    public static boolean logAreOpen = false;
}
