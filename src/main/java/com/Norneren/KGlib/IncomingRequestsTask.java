/*
 * Runs the Graph query "me/apprequests" asynchronously with the session given at construction, but
 * only if that session is non-null and open. Otherwise it does nothing, and no callback reaches
 * native code. IncomingRequestsCallback handles the reply.
 */
package com.Norneren.KGlib;

import com.facebook.Request;
import com.facebook.Session;

class IncomingRequestsTask implements Runnable {
    private final Session session;

    IncomingRequestsTask(final Session session) {
        this.session = session;
    }

    @Override
    public void run() {
        if (this.session != null && this.session.isOpened()) {
            //To Get Incoming Requests Send
            String graphPath = "me/apprequests";
            final Request incomingIDRequest = Request.newGraphPathRequest(this.session, graphPath, new IncomingRequestsCallback(this));
            Request.executeBatchAsync(incomingIDRequest);
        }
    }
}
