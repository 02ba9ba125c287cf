/*
 * Subclass of McInfo adding no members, delivered by the single-item lookup.
 */
package com.lanlatra.business.data;

public class SummaryItem extends McInfo {
}
