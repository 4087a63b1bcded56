/*
 * Codes 0 to 3 each pick one of AI_1 to AI_4 in order. Code 4 covers AI_3 and AI_4 together, and
 * code 5 is the NWK option.
 */
package com.rennovio.framework.common.constants;

public class TriatekXmsAchCfg {
	public static final int TRIATEK_XMS_ACH_CFG_AI_1 =0;
	public static final int TRIATEK_XMS_ACH_CFG_AI_2 =1;
	public static final int TRIATEK_XMS_ACH_CFG_AI_3 =2;
	public static final int TRIATEK_XMS_ACH_CFG_AI_4 =3;
	public static final int TRIATEK_XMS_ACH_CFG_AI_3_4=4;
	public static final int TRIATEK_XMS_ACH_CFG_NWK=5;
}
