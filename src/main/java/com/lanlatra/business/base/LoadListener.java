/*
 * Declares two no-argument callbacks, buildHourList and onEnd, for implementers.
 */
package com.lanlatra.business.base;

public interface LoadListener {

  public void buildHourList();

  public void onEnd();

}
