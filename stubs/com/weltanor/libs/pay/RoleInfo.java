// Weltanor library stand-in.
package com.weltanor.libs.pay;

import lombok.Setter;

@Setter
public class RoleInfo {
    private String role_id, role_name, role_grade, server_id, server_name;
}
