package com.Norneren.KGlib;

/**
 * Reports a failed incoming-request fetch to native code with an empty ID list. It is queued so it
 * runs on the GL thread.
 */
class IncomingRequestsErrorTask implements Runnable {
    final /* synthetic */ IncomingRequestsCallback this$0;
    private final /* synthetic */ int val$responseCode;
    private final /* synthetic */ String val$responseMessage;

    IncomingRequestsErrorTask(final IncomingRequestsCallback this$1, final int val$responseCode, final String val$responseMessage) {
        this.this$0 = this$1;
        this.val$responseCode = val$responseCode;
        this.val$responseMessage = val$responseMessage;
    }

    @Override
    public void run() {
        SocialManager.nativeIncomingRequestCallback(SocialManager.mIncomingCallback, this.val$responseCode, "", this.val$responseMessage);
    }
}
