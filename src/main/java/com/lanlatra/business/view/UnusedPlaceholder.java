/*
 * An empty package-private class with no members of its own.
 */
package com.lanlatra.business.view;

class UnusedPlaceholder {
}
