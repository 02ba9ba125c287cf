/*
 * Declares a class with no fields or methods of its own.
 */
package com.lanlatra.business.model;

public class EmptyInfo {
}
