/*
 * Callback that the game receives with the outcome of init.
 */
package com.evvonor.listener;

public interface FInitListener {
    void onSuccess();
    void onFail();
}
