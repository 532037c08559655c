// Weltanor library stand-in.
package com.weltanor.libs.callback;

public interface QLibInitCallback {
    void onInitSuccess();
    void onInitFailed(String msg);
}
