package com.Norneren.KGlib;

import com.facebook.Request;
import com.facebook.Session;

class SocialManager$33 implements Runnable {
    private final /* synthetic */ Session val$session;

    SocialManager$33(final Session val$session) {
        this.val$session = val$session;
    }

    @Override
    public void run() {
        // With no session, or one that is not open, nothing is sent and no native callback
        // follows.
        if (this.val$session != null && this.val$session.isOpened()) {
            //To Get Incoming Requests Send
            String userId = "me/apprequests";
            final Request incomingIDRequest = Request.newGraphPathRequest(this.val$session, userId, new SocialManager$33$1(this));
            Request.executeBatchAsync(incomingIDRequest);
        }
    }
}
