/*
 * Empty class whose only feature is implementing the DataMarker interface.
 */
package com.lanlatra.business.data;

public class DefaultDataMarker implements DataMarker {
}
