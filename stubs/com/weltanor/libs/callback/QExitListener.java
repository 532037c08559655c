// Weltanor library stand-in.
package com.weltanor.libs.callback;

public interface QExitListener {
    void onExitSuccess();
    void onExitFailed();
}
