/*
 * Share details with title, image URL, link and text, delivered by fetchShareInfo.
 */
package com.lanlatra.business.data;

public class ShareInfo {
    public String title;
    public String imageUrl;
    public String url;
    public String shareText;
}
