package com.Norneren.KGlib;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

class DeleteRequestTask implements Runnable
{
    private final /* synthetic */ String val$requestId;
    private final /* synthetic */ Session val$session;

    DeleteRequestTask(final Session val$session, final String val$requestId) {
        this.val$session = val$session;
        this.val$requestId = val$requestId;
    }
    
    /**
     * Sends a DELETE for the request ID path. The callback only logs the result.
     */
    @Override
    public void run() {
        final Request request = new Request(this.val$session, this.val$requestId, null, HttpMethod.DELETE, new DeleteRequestCallback(this, this.val$requestId));
        Request.executeBatchAsync(request);
    }
}
