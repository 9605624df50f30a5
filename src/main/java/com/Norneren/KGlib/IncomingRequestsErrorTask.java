/*
 * Queued task that reports a failed incoming-request query to native code through
 * nativeIncomingRequestCallback. It passes SocialManager.mIncomingCallback as read when the task
 * runs, the stored code and message, and an empty ID list.
 */
package com.Norneren.KGlib;

class IncomingRequestsErrorTask implements Runnable {
    final IncomingRequestsCallback callback;
    private final int responseCode;
    private final String responseMessage;

    IncomingRequestsErrorTask(final IncomingRequestsCallback callback, final int responseCode, final String responseMessage) {
        this.callback = callback;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }

    @Override
    public void run() {
        SocialManager.nativeIncomingRequestCallback(SocialManager.mIncomingCallback, this.responseCode, "", this.responseMessage);
    }
}
