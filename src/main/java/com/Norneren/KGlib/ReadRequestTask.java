package com.Norneren.KGlib;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

class ReadRequestTask implements Runnable {
    private final /* synthetic */ String val$requestId;
    private final /* synthetic */ long val$requestRecieveID;
    private final /* synthetic */ Session val$session;

    ReadRequestTask(final Session val$session, final String val$requestId, final long val$requestRecieveID) {
        this.val$session = val$session;
        this.val$requestId = val$requestId;
        this.val$requestRecieveID = val$requestRecieveID;
    }

    /**
     * Fetches the request object at its ID path with GET. The callback deletes the request
     * afterwards, whatever the outcome.
     */
    @Override
    public void run() {
        final Request request = new Request(this.val$session, this.val$requestId, null, HttpMethod.GET, new ReadRequestCallback(this, this.val$requestId, this.val$requestRecieveID));
        request.executeAsync();
    }
}
