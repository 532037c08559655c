/*
 * Callback that the game receives when an exit request completes.
 */
package com.evvonor.listener;

public interface FExitListener {
    void onExit();
}
