/*
 * Static logging facade with debug, error, info, verbose and warn entry points that take a
 * category, a message and an optional Throwable. Every method body is empty, so calls record
 * nothing.
 */
package com.lanlatra.business.util;

public class AppLog {

    public static final void debug(String category, String message) {
    }

    public static final void debug(String category, String message, Throwable error) {
    }

    public static final void error(String category, String message) {
    }

    public static final void error(String category, String message, Throwable error) {
    }

    public static final void info(String category, String message) {
    }

    public static final void verbose(String category, String message) {
    }

    public static final void warn(String category, String message, Throwable error) {
    }
}
