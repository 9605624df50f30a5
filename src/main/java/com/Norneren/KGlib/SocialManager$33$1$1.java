package com.Norneren.KGlib;

/**
 * Reports a failed incoming-request fetch to native code with an empty ID list. It is queued so it
 * runs on the GL thread.
 */
class SocialManager$33$1$1 implements Runnable {
    final /* synthetic */ SocialManager$33$1 this$0;
    private final /* synthetic */ int val$responseCode;
    private final /* synthetic */ String val$responseMessage;

    SocialManager$33$1$1(final SocialManager$33$1 this$1, final int val$responseCode, final String val$responseMessage) {
        this.this$0 = this$1;
        this.val$responseCode = val$responseCode;
        this.val$responseMessage = val$responseMessage;
    }

    @Override
    public void run() {
        SocialManager.nativeIncomingRequestCallback(SocialManager.mIncomingCallback, this.val$responseCode, "", this.val$responseMessage);
    }
}
