/*
 * Hands out the single lazily created BusinessServiceImpl, typed as the BusinessService interface.
 */
package com.lanlatra.business.facade;

public class BusinessFactory {
    public static BusinessService getService(){
        return BusinessServiceImpl.getInstance();
    }
}
