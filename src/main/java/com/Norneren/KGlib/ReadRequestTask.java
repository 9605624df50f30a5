/*
 * Starts reading one app request with a Graph GET, using the session given at construction, on the
 * path equal to the request ID and with no parameters. ReadRequestCallback handles the reply: it
 * reports the result to the callback address and then deletes the request.
 */
package com.Norneren.KGlib;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

class ReadRequestTask implements Runnable {
    private final String requestId;
    private final long callbackAddress;
    private final Session session;

    ReadRequestTask(final Session session, final String requestId, final long callbackAddress) {
        this.session = session;
        this.requestId = requestId;
        this.callbackAddress = callbackAddress;
    }

    @Override
    public void run() {
        final Request request = new Request(this.session, this.requestId, null, HttpMethod.GET, new ReadRequestCallback(this, this.requestId, this.callbackAddress));
        request.executeAsync();
    }
}
