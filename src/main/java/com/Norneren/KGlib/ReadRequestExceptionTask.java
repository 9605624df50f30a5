/*
 * Queued task that reports a parsing exception from a request read to native code, with code 700,
 * empty strings for every request field and the exception text as the last argument. With a
 * callback address of zero the call is skipped, leaving only the stack trace printed by
 * ReadRequestCallback.
 */
package com.Norneren.KGlib;

class ReadRequestExceptionTask implements Runnable {
    final ReadRequestCallback callback;
    private final String exception;
    private final long callbackAddress;

    ReadRequestExceptionTask(final ReadRequestCallback callback, final long callbackAddress, final String exception) {
        this.callback = callback;
        this.callbackAddress = callbackAddress;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (this.callbackAddress != 0L) {
            String responseData = "";
            String messageBoundary = "";
            String messageText = "";
            String senderName = "";
            String senderId = "";
            String receiverId = "";

            int responseCode = 700;
            SocialManager.nativeFacebookRequestReceived(this.callbackAddress, responseCode, messageText, senderId, senderName, receiverId, messageBoundary, responseData, this.exception);
        }
    }
}
