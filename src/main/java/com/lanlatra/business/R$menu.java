package com.lanlatra.business;

/**
 * Menu IDs use type byte 0x10 here, so 2131755008 is 0x7F100000, index 0.
 */
public final class R$menu {
    public static final int zx_capture = 2131755008;
    public static final int zx_encode = 2131755009;
    public static final int zx_history = 2131755010;
}
