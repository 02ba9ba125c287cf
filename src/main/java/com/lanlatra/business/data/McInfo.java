package com.lanlatra.business.data;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One item of the vendor's product library, under the names of the server's JSON fields. Prices are
 * in fen. pictureUrls comes with the detail, imageMap and imageList with the saved draft.
 */
public class McInfo {
    public long skuId;
    public long brandTagId;
    public long thirdId;
    public long prepayPrice;
    public long originalPrice;
    public long bookPrice;
    public int deleteStatus;
    public int partNumber;
    public String itemName;
    public String origin;
    public String description;
    public String color;
    public String material;
    public String characteristic;
    public String length;
    public String height;
    public String model;
    public String promotionSlogan;
    public String technique;
    public String itemCode;
    public String brandPicUrl;
    public String brandName;
    public String categoryName;
    public String catena;
    public String pinleiName;
    public ArrayList<String> pictureUrls;
    public ArrayList<String> imageList;
    public HashMap<String, String> imageMap;
    /**
     * The detail screen's favourite state (1 favourite). No reply carries it, so it stays 0.
     */
    public int collectState;
}
