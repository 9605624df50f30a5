package com.Norneren.KGlib;

/**
 * Delivers the result code and the comma-separated request IDs to native code on the GL thread.
 * The IDs are empty when the code is 704.
 */
class IncomingRequestsSuccessTask implements Runnable {
    final /* synthetic */ IncomingRequestsCallback this$0;
    private final /* synthetic */ String val$incomingIDs;
    private final /* synthetic */ String val$responseMessage;
    private final /* synthetic */ int val$responseCode;

    IncomingRequestsSuccessTask(final IncomingRequestsCallback this$1, final int val$responseCode, final String val$incomingIDs, final String val$responseMessage) {
        this.this$0 = this$1;
        this.val$responseCode = val$responseCode;
        this.val$incomingIDs = val$incomingIDs;
        this.val$responseMessage = val$responseMessage;
    }

    @Override
    public void run() {
        SocialManager.nativeIncomingRequestCallback(SocialManager.mIncomingCallback, this.val$responseCode, this.val$incomingIDs, this.val$responseMessage);
    }
}
