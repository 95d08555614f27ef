package com.common;

/**
 * Stand-in for an injected SDK started by the music service, which is not served here. It does
 * nothing.
 */
public class MyCenter {
    public static void start() {
    }
}
