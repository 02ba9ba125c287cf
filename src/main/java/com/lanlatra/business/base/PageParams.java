/*
 * Paging state for one request; pageSize is copied from the given ApiRequest, which sets it to 10.
 */
package com.lanlatra.business.base;

public class PageParams {

  final ApiRequest api;

  public int pageNo;

  public int pageSize;

  public int totalCount;

  public int pageCount;

  public PageParams(ApiRequest api) {
    this.api = api;

    // init page size
    pageSize = this.api.pageSize;
  }

}
