package com.lanlatra.business.data;

import com.lanlatra.business.base.Placeholder;

import java.util.ArrayList;

/**
 * items starts null, not empty.
 */
public class PagedResult extends Placeholder {
    public ArrayList<McInfo> items;
}
