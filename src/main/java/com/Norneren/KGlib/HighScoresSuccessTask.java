package com.Norneren.KGlib;

class HighScoresSuccessTask implements Runnable {
    final /* synthetic */ HighScoresCallback this$0;
    private final /* synthetic */ long val$requestID;
    private final /* synthetic */ String val$highScoreString;

    HighScoresSuccessTask(final HighScoresCallback this$1, final long val$requestID, final String val$highScoreString) {
        this.this$0 = this$1;
        this.val$requestID = val$requestID;
        this.val$highScoreString = val$highScoreString;
    }

    /**
     * Success always uses code 405. The score string is empty when the returned list is empty.
     */
    @Override
    public void run() {
        SocialManager.nativeFBHighScoreRequestComplete(this.val$requestID, 405, "Got Score List - Success", this.val$highScoreString);
    }
}
