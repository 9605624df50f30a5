package com.Norneren.KGlib;

class ReadRequestErrorTask implements Runnable {
    final /* synthetic */ ReadRequestCallback this$0;
    private final /* synthetic */ String val$message;
    private final /* synthetic */ long val$callbackAddress;

    ReadRequestErrorTask(final ReadRequestCallback this$1, final long val$callbackAddress, final String val$message) {
        this.this$0 = this$1;
        this.val$callbackAddress = val$callbackAddress;
        this.val$message = val$message;
    }

    /**
     * Reports a failed request fetch to native code. It sends code 700 and empty fields, and the
     * error text goes in the last argument.
     */
    @Override
    public void run() {
        String responseData = "";
        String messageBoundary = "";
        String messageText = "";
        String senderName = "";
        String senderId = "";
        String receiverId = "";

        int responseCode = 700;
        SocialManager.nativeFacebookRequestReceived(this.val$callbackAddress, responseCode, messageBoundary, messageText, senderName, senderId, receiverId, responseData, this.val$message);
    }
}
