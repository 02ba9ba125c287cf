/*
 * Extends BaseResult with a list of McInfo entries delivered by the item page fetch.
 */
package com.lanlatra.business.data;

import com.lanlatra.business.base.BaseResult;

import java.util.ArrayList;

public class PagedResult extends BaseResult {
    public ArrayList<McInfo> items;
}
