/*
 * Queued task that delivers the semicolon-delimited score string to native code through
 * nativeFBHighScoreRequestComplete. It always sends code 405 and a fixed success message, whatever
 * the string holds, including when it is empty.
 */
package com.Norneren.KGlib;

class HighScoresSuccessTask implements Runnable {
    final HighScoresCallback callback;
    private final long callbackAddress;
    private final String highScoreString;

    HighScoresSuccessTask(final HighScoresCallback callback, final long callbackAddress, final String highScoreString) {
        this.callback = callback;
        this.callbackAddress = callbackAddress;
        this.highScoreString = highScoreString;
    }

    @Override
    public void run() {
        SocialManager.nativeFBHighScoreRequestComplete(this.callbackAddress, 405, "Got Score List - Success", this.highScoreString);
    }
}
