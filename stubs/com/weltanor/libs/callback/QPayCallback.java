// Weltanor library stand-in.
package com.weltanor.libs.callback;

public interface QPayCallback {
    void onSuccess(String msg);
    void onFail(String msg);
    void onCancel();
}
