/*
 * Mutable role and server data, which Utils.getRoleInfo turns into JSON.
 */
package com.evvonor.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FRolerInfo {

    private String role_Id, role_Name, role_Grade, server_Id, server_Name;
}
