/*
 * Login callback: success carries the server's uid and token, failure carries a message.
 */
package com.evvonor.listener;

public interface FLoginListener {
    void onSuccess(String uid, String token);
    void onFail(String msg);
    void onCancel();
}
