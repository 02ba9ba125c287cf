/*
 * Receives a picker result: the caller's request code, a formatted time and epoch milliseconds.
 */
package com.lanlatra.business.base;

public interface OnTimeSelectedListener {
  /**
   * selected
   * 
   * @param readable
   *          可读的时间
   */
  public void onTimeSelected(int requestCode, String readable, long mSeconds);
}
