package com.lanlatra.business;

/**
 * The raw type byte is 0x07, so 2131165184 is 0x7F070000, index 0.
 */
public final class R$raw {
    public static final int beep = 2131165184;
}
