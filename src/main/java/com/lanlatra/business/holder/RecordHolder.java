/*
 * Mutable holder pairing an int code and a timestamp with an untyped payload.
 */
package com.lanlatra.business.holder;

public class RecordHolder {
    public int code;
    public long timestamp;
    public Object payload;
}
