// Weltanor library stand-in.
package com.weltanor.libs.callback;

public interface QLogoutCallback {
    void onSuccess(String msg);
    void onFail(String msg);
}
