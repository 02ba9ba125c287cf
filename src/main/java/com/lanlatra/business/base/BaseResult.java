/*
 * Declares no fields or methods, so instances carry no state.
 */
package com.lanlatra.business.base;

public class BaseResult {
}
