package com.Norneren.KGlib;

class HighScoresErrorTask implements Runnable {
    final /* synthetic */ HighScoresCallback this$0;
    private final /* synthetic */ int val$responseCode;
    private final /* synthetic */ String val$responseMessage;
    private final /* synthetic */ long val$requestID;

    HighScoresErrorTask(final HighScoresCallback this$1, final long val$requestID, final int val$responseCode, final String val$responseMessage) {
        this.this$0 = this$1;
        this.val$requestID = val$requestID;
        this.val$responseCode = val$responseCode;
        this.val$responseMessage = val$responseMessage;
    }

    /**
     * Reports a failed score fetch to native code with an empty score string. The code is 100 for
     * a request status of -1 and 653 otherwise.
     */
    @Override
    public void run() {
        final long responseID = this.val$requestID;
        final int responseCode = this.val$responseCode;
        final String responseMessage = this.val$responseMessage;
        SocialManager.nativeFBHighScoreRequestComplete(responseID, responseCode, responseMessage, "");
    }
}
