// Weltanor library stand-in.
package com.weltanor.libs.pay;

import lombok.Setter;

@Setter
public class QPayInfo {
    private int amount;
    private String cpOrderId, price, notify_url, proId, proName, proDes, cpExt;
    private RoleInfo roleInfo;
}
