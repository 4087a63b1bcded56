/*
 * Product type codes 0 to 2, with one value for each product kind named below.
 */
package com.rennovio.framework.common.constants;

public class TriatekProductType {
	public static final int TRIATEK_PRODUCT_TYPE_FMS = 0;
	public static final int TRIATEK_PRODUCT_TYPE_HMS = 1;
	public static final int TRIATEK_PRODUCT_TYPE_CMS = 2;

}
