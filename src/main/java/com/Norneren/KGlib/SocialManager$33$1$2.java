package com.Norneren.KGlib;

/**
 * Delivers the result code and the comma-separated request IDs to native code on the GL thread.
 * The IDs are empty when the code is 704.
 */
class SocialManager$33$1$2 implements Runnable {
    final /* synthetic */ SocialManager$33$1 this$0;
    private final /* synthetic */ String val$incomingIDs;
    private final /* synthetic */ String val$responseMessage;
    private final /* synthetic */ int val$responseCode;

    SocialManager$33$1$2(final SocialManager$33$1 this$1, final int val$responseCode, final String val$incomingIDs, final String val$responseMessage) {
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
