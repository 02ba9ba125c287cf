/*
 * Mutable box for a single value of any type.
 */
package com.lanlatra.business.holder;

public class ObjectHolder {
    public Object value;
}
