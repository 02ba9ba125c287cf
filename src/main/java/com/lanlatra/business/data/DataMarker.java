/*
 * Declares an empty interface with no methods, usable only as a type tag.
 */
package com.lanlatra.business.data;

public interface DataMarker {
}
