/*
 * Fixed identifiers: the union and company ids sent with orders, plus a channel name.
 */
package com.evvonor.app;

public class NetConfig {

    public static final String UNION_ID = "1";
    public static final String CHANNELNAME = "weltanor";
	public static final String COMPANY_ID = "1";
}
