/*
 * Payment callback; a failure carries the server's message or the text of an exception.
 */
package com.evvonor.listener;

public interface FPayListener {
    void onSuccess();
    void onFail(String msg);
    void onCancel();
}
