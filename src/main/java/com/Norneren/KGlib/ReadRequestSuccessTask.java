/*
 * Queued task that delivers a parsed request to native code through nativeFacebookRequestReceived.
 * It passes the mapped request type as the code, the message text, the sender ID and name, the
 * receiver ID, the "key;value;" extra data and a fixed "Success" message. The call is made only
 * when the callback address is non-zero; otherwise nothing reaches native code, and an error is
 * logged only when debug logs are enabled.
 */
package com.Norneren.KGlib;

import android.util.Log;

class ReadRequestSuccessTask implements Runnable {
    final ReadRequestCallback callback;
    private final int finalRequestType;
    private final String messageBoundary;
    private final String resultBoundary;
    private final String messageText;
    private final String senderName;
    private final String senderId;
    private final String receiverId;
    private final long callbackAddress;

    ReadRequestSuccessTask(final ReadRequestCallback callback, final long callbackAddress, final int finalRequestType, final String messageText, final String senderId, final String senderName, final String receiverId, final String messageBoundary) {
        this.callback = callback;
        this.callbackAddress = callbackAddress;
        this.finalRequestType = finalRequestType;
        this.messageText = messageText;
        this.senderId = senderId;
        this.senderName = senderName;
        this.receiverId = receiverId;
        this.messageBoundary = messageBoundary;
        // Both messageBoundary and resultBoundary take the same "key;value;" string from the
        // constructor's last parameter, so native code receives it in two argument positions.
        this.resultBoundary = messageBoundary;
    }

    @Override
    public void run() {
        if (this.callbackAddress != 0L) {
            if (SocialManager.mEnableDebugLogs) {
                Log.v("SocialManager", "Fetched all data from Request ID = " + this.finalRequestType);
                Log.v("SocialManager", "Passing value to CPP code");
            }
            final String responseMsg = "Success";
            SocialManager.nativeFacebookRequestReceived(callbackAddress, finalRequestType, messageText, senderId, senderName, receiverId, messageBoundary, resultBoundary, responseMsg);
        }
        else if (SocialManager.mEnableDebugLogs) {
            Log.e("SocialManager", "Callback address for request recieve is null");
        }
    }
}
