/*
 * Member-less type used as requestVerifyCode's success result, carrying no data.
 */
package com.lanlatra.business.data;

public class EmptyResult {
}
