/*
 * Mutable order data that a game passes to pay; Lombok generates its accessors.
 */
package com.evvonor.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FPayInfos {

    private String uid, proId, proName, proDes, orderId, notifyUrl, extend, serverId;
    private int proPrice, proAmount;
    private FRolerInfo gameRolerInfo;
}
