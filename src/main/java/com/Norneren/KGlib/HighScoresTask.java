package com.Norneren.KGlib;

import com.facebook.Request;
import com.facebook.Session;

class HighScoresTask implements Runnable {
    private final /* synthetic */ long val$requestID;
    
    HighScoresTask(final long val$requestID) {
        this.val$requestID = val$requestID;
    }
    
    /**
     * Reads scores from "/<application ID>/scores" with the active session. If there is no session
     * or it is not open, nothing is sent and no callback follows.
     */
    @Override
    public void run() {
        final Session activeSession = Session.getActiveSession();
        if (activeSession != null && activeSession.isOpened()) {
            final String mApplicationID = SocialManager.mApplicationID;
            final String userId = "/" + mApplicationID + "/scores";
            final Request highscoreRequest = Request.newGraphPathRequest(activeSession, userId, new HighScoresCallback(this, this.val$requestID));
            Request.executeBatchAsync(highscoreRequest);
        }
    }
}
