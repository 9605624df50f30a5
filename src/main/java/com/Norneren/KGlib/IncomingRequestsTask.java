package com.Norneren.KGlib;

import com.facebook.Request;
import com.facebook.Session;

class IncomingRequestsTask implements Runnable {
    private final /* synthetic */ Session val$session;

    IncomingRequestsTask(final Session val$session) {
        this.val$session = val$session;
    }

    @Override
    public void run() {
        // With no session, or one that is not open, nothing is sent and no native callback
        // follows.
        if (this.val$session != null && this.val$session.isOpened()) {
            //To Get Incoming Requests Send
            String userId = "me/apprequests";
            final Request incomingIDRequest = Request.newGraphPathRequest(this.val$session, userId, new IncomingRequestsCallback(this));
            Request.executeBatchAsync(incomingIDRequest);
        }
    }
}
