package com.lanlatra.business.facade;

import com.lanlatra.business.vendor.ContractApi;
import com.lanlatra.business.vendor.ItemApi;
import com.lanlatra.business.vendor.StaffApi;
import com.lanlatra.business.vendor.VendorApi;

/**
 * One object answers all four APIs. Methods that share a name, such as upload(String, …) and
 * upload(ArrayList, …), stay apart only by their parameter lists.
 */
public interface BusinessService  extends VendorApi, StaffApi, ContractApi, ItemApi {
}
