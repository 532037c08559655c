/*
 * Builds a sign string by joining uid, order id, product id, price, amount, server id and company
 * id with no separators; a null string field is joined as "null".
 */
package com.evvonor.utils;

import com.evvonor.bean.FPayInfos;

public class FSDKGetPaySignUtils {

    public static String getPaySign(FPayInfos payInfos, String companyId) {
        return payInfos.getUid() + payInfos.getOrderId() + payInfos.getProId()
                + payInfos.getProPrice() + payInfos.getProAmount() + payInfos.getServerId() + companyId;
    }
}
