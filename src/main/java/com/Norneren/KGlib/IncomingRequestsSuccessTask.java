/*
 * Queued task that passes the comma-separated request IDs and the 703 or 704 code chosen by
 * IncomingRequestsCallback to nativeIncomingRequestCallback. The target is
 * SocialManager.mIncomingCallback as read when the task runs, not when the task was created.
 */
package com.Norneren.KGlib;

class IncomingRequestsSuccessTask implements Runnable {
    final IncomingRequestsCallback callback;
    private final String incomingIDs;
    private final String responseMessage;
    private final int responseCode;

    IncomingRequestsSuccessTask(final IncomingRequestsCallback callback, final int responseCode, final String incomingIDs, final String responseMessage) {
        this.callback = callback;
        this.responseCode = responseCode;
        this.incomingIDs = incomingIDs;
        this.responseMessage = responseMessage;
    }

    @Override
    public void run() {
        SocialManager.nativeIncomingRequestCallback(SocialManager.mIncomingCallback, this.responseCode, this.incomingIDs, this.responseMessage);
    }
}
