/*
 * Runnable that issues an asynchronous Graph API DELETE using the given session, on the path equal
 * to the request ID and with no parameters. DeleteRequestCallback handles the outcome.
 */
package com.Norneren.KGlib;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

class DeleteRequestTask implements Runnable
{
    private final String requestId;
    private final Session session;

    DeleteRequestTask(final Session session, final String requestId) {
        this.session = session;
        this.requestId = requestId;
    }
    
    @Override
    public void run() {
        final Request request = new Request(this.session, this.requestId, null, HttpMethod.DELETE, new DeleteRequestCallback(this, this.requestId));
        Request.executeBatchAsync(request);
    }
}
