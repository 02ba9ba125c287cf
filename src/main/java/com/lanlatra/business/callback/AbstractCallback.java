/*
 * Declares an empty abstract class with no members, so it cannot be instantiated directly.
 */
package com.lanlatra.business.callback;

public abstract class AbstractCallback {
}
