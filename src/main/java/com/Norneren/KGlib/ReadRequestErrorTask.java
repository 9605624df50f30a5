/*
 * Queued task that reports a Graph error on a request read to native code through
 * nativeFacebookRequestReceived with code 700. Every request field is passed as an empty string,
 * and the error text goes in the last argument. Unlike ReadRequestExceptionTask, it makes the call
 * even when the callback address is zero.
 */
package com.Norneren.KGlib;

class ReadRequestErrorTask implements Runnable {
    final ReadRequestCallback callback;
    private final String message;
    private final long callbackAddress;

    ReadRequestErrorTask(final ReadRequestCallback callback, final long callbackAddress, final String message) {
        this.callback = callback;
        this.callbackAddress = callbackAddress;
        this.message = message;
    }

    @Override
    public void run() {
        String responseData = "";
        String messageBoundary = "";
        String messageText = "";
        String senderName = "";
        String senderId = "";
        String receiverId = "";

        int responseCode = 700;
        SocialManager.nativeFacebookRequestReceived(this.callbackAddress, responseCode, messageText, senderId, senderName, receiverId, messageBoundary, responseData, this.message);
    }
}
