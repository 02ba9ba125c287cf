/*
 * Receives either a result of type T or an error code with a message.
 */
package com.lanlatra.business.http;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onError(int code, String msg);
}
