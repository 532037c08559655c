/*
 * Turns a role into a JSON string with snake_case keys, which submitExtraData posts as role_info.
 */
package com.evvonor.utils;

import com.evvonor.bean.FRolerInfo;

import org.json.JSONObject;

import lombok.SneakyThrows;

public class Utils {

    @SneakyThrows
    public static String getRoleInfo(FRolerInfo roleInfo) {
        // Android's JSONObject.put removes a key whose value is null, so unset fields are left
        // out: a role with only role_id set gives {"role_id":"r1"}. A null roleInfo throws
        // NullPointerException.
        return new JSONObject().put("role_id", roleInfo.getRole_Id())
                .put("role_name", roleInfo.getRole_Name())
                .put("role_grade", roleInfo.getRole_Grade())
                .put("server_id", roleInfo.getServer_Id())
                .put("server_name", roleInfo.getServer_Name()).toString();
    }
}
