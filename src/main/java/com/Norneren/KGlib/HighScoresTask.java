/*
 * Starts the high-score fetch. If the active session exists and is open, it requests the Graph
 * path "/<application id>/scores" asynchronously and hands the reply to HighScoresCallback. With
 * no open session it returns silently, and native code then receives no callback at all.
 */
package com.Norneren.KGlib;

import com.facebook.Request;
import com.facebook.Session;

class HighScoresTask implements Runnable {
    private final long callbackAddress;
    
    HighScoresTask(final long callbackAddress) {
        this.callbackAddress = callbackAddress;
    }
    
    @Override
    public void run() {
        final Session activeSession = Session.getActiveSession();
        if (activeSession != null && activeSession.isOpened()) {
            final String graphPath = "/" + SocialManager.mApplicationID + "/scores";
            final Request highscoreRequest = Request.newGraphPathRequest(activeSession, graphPath, new HighScoresCallback(this, this.callbackAddress));
            Request.executeBatchAsync(highscoreRequest);
        }
    }
}
