// Weltanor library stand-in.
package com.weltanor.libs.callback;

import com.weltanor.libs.entity.QUser;

public interface QLoginCallback {
    void onSuccess(QUser user);
    void onFail(String msg);
    void onCancel();
}
