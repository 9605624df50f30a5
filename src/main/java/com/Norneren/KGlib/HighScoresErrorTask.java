/*
 * Queued task that reports a failed high-score fetch to native code. It calls
 * nativeFBHighScoreRequestComplete with the stored callback address, the code and message chosen
 * by HighScoresCallback, and an empty score string.
 */
package com.Norneren.KGlib;

class HighScoresErrorTask implements Runnable {
    final HighScoresCallback callback;
    private final int responseCode;
    private final String responseMessage;
    private final long callbackAddress;

    HighScoresErrorTask(final HighScoresCallback callback, final long callbackAddress, final int responseCode, final String responseMessage) {
        this.callback = callback;
        this.callbackAddress = callbackAddress;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }

    @Override
    public void run() {
        SocialManager.nativeFBHighScoreRequestComplete(this.callbackAddress, this.responseCode, this.responseMessage, "");
    }
}
