package com.Norneren.KGlib;

import android.util.Log;

/**
 * Passes one parsed request to native code on the GL thread. A callback address of 0 means nobody
 * receives it, and only a debug log is written.
 */
class ReadRequestSuccessTask implements Runnable {
    final /* synthetic */ ReadRequestCallback this$0;
    private final /* synthetic */ int val$finalRequestType;
    private final /* synthetic */ String val$messageBoundary;
    private final /* synthetic */ String val$resultBoundary;
    private final /* synthetic */ String val$messageText;
    private final /* synthetic */ String val$senderName;
    private final /* synthetic */ String val$senderId;
    private final /* synthetic */ String val$receiverId;
    private final /* synthetic */ long val$callbackAddress;

    /**
     * The last argument carries the "key;value;" data string, and it fills both boundary fields.
     */
    ReadRequestSuccessTask(final ReadRequestCallback this$1, final long val$callbackAddress, final int val$finalRequestType, final String val$messageText, final String val$senderId, final String val$senderName, final String val$receiverId, final String val$messageBoundary) {
        this.this$0 = this$1;
        this.val$callbackAddress = val$callbackAddress;
        this.val$finalRequestType = val$finalRequestType;
        this.val$messageText = val$messageText;
        this.val$senderId = val$senderId;
        this.val$senderName = val$senderName;
        this.val$receiverId = val$receiverId;
        this.val$messageBoundary = val$messageBoundary;
        this.val$resultBoundary = val$messageBoundary;
    }

    @Override
    public void run() {
        if (this.val$callbackAddress != 0L) {
            if (SocialManager.mEnableDebugLogs) {
                Log.v("SocialManager", "Fetched all data from Request ID = " + this.val$finalRequestType);
                Log.v("SocialManager", "Passing value to CPP code");
            }
            final String responseMsg = "Success";
            final long callbackAddress = this.val$callbackAddress;
            final int finalRequestType = this.val$finalRequestType;
            final String messageText = this.val$messageText;
            final String senderId = this.val$senderId;
            final String senderName = this.val$senderName;
            final String receiverId = this.val$receiverId;
            final String messageBoundary = this.val$messageBoundary;
            final String resultBoundary = this.val$resultBoundary;
            // finalRequestType (705, 706, 707 or 0) takes the result-code position. The message
            // sent is always "Success".
            SocialManager.nativeFacebookRequestReceived(callbackAddress, finalRequestType, messageText, senderId, senderName, receiverId, messageBoundary, resultBoundary, responseMsg);
        }
        else if (SocialManager.mEnableDebugLogs) {
            Log.e("SocialManager", "Callback address for request recieve is null");
        }
    }
}
