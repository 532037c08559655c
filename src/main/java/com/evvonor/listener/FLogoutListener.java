/*
 * Callback that the game receives with the outcome of a logout.
 */
package com.evvonor.listener;

public interface FLogoutListener {
    void onSuccess();
    void onFail();
}
