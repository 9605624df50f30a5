package com.Norneren.KGlib;

class ReadRequestExceptionTask implements Runnable {
    final /* synthetic */ ReadRequestCallback this$0;
    private final /* synthetic */ String val$exception;
    private final /* synthetic */ long val$requestRecieveID;

    ReadRequestExceptionTask(final ReadRequestCallback this$1, final long val$requestRecieveID, final String val$exception) {
        this.this$0 = this$1;
        this.val$requestRecieveID = val$requestRecieveID;
        this.val$exception = val$exception;
    }

    /**
     * Reports an exception thrown while parsing a request. It sends code 700, empty fields and the
     * exception text. With a zero address nothing is sent to native code.
     */
    @Override
    public void run() {
        if (this.val$requestRecieveID != 0L) {
            String responseData = "";
            String messageBoundary = "";
            String messageText = "";
            String senderName = "";
            String senderId = "";
            String receiverId = "";

            int responseCode = 700;
            SocialManager.nativeFacebookRequestReceived(this.val$requestRecieveID, responseCode, messageBoundary, messageText, senderName, senderId, receiverId, responseData, this.val$exception);
        }
    }
}
