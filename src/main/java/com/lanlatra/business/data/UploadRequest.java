/*
 * Final record delivered by fetchContract: page number, time range, keyword, included and excluded
 * tags.
 */
package com.lanlatra.business.data;

import java.util.ArrayList;

public final class UploadRequest {
    public int pageNumber;
    public long startTime;
    public long endTime;
    public String keyword;
    public ArrayList<String> includedTags;
    public ArrayList<String> excludedTags;
}
