package com.lanlatra.business;

/**
 * The mipmap type byte is 0x03, so 2130903040 is 0x7F030000, the only entry.
 */
public final class R$mipmap {
    public static final int ic_launcher = 2130903040;
}
