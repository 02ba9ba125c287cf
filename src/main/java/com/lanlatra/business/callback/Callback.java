/*
 * Receives a request's typed result, or an error code and message, plus a completion signal.
 */
package com.lanlatra.business.callback;

public interface Callback<T> {
    public abstract void onSuccess(T result);
    public abstract void onError(int code,String message);
    public abstract void onComplete();
}
