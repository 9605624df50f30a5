/*
 * Queued task that reports a failed Facebook login to native code. It logs the failure, then calls
 * nativeFBSessionRequestComplete with the stored callback address, the 201 or 107 code and message
 * set by LoginStatusCallback, and an empty user ID.
 */
package com.Norneren.KGlib;

class LoginErrorTask implements Runnable {
    final LoginStatusCallback callback;
    private final int responseCode;
    private final String responseMessage;
    private final long callbackAddress;

    LoginErrorTask(final LoginStatusCallback callback, final long callbackAddress, final int responseCode, final String responseMessage) {
        this.callback = callback;
        this.callbackAddress = callbackAddress;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }

    @Override
    public void run() {
        SocialManager.LogD("Callback Method: Facebook Login failed");
        SocialManager.nativeFBSessionRequestComplete(this.callbackAddress, this.responseCode, this.responseMessage, "");
    }
}
