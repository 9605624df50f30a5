/*
 * Queued task that completes a successful login for native code. It logs the success, then calls
 * nativeFBSessionRequestComplete with the stored callback address, code 200, a fixed message and
 * the user ID passed in by the UserIDCallback that created it.
 */
package com.Norneren.KGlib;

class LoginSuccessTask implements Runnable {
    final UserIDCallback callback;
    private final String userID;
    private final long callbackAddress;

    LoginSuccessTask(final UserIDCallback callback, final long callbackAddress, final String userID) {
        this.callback = callback;
        this.callbackAddress = callbackAddress;
        this.userID = userID;
    }

    @Override
    public void run() {
        SocialManager.LogD("Callback Method: Facebook Login Successful");
        final int responseCode = 200;//"LOGIN_SUCCESS"
        final String responseMessage = "Login Success!";
        SocialManager.nativeFBSessionRequestComplete(this.callbackAddress, responseCode, responseMessage, this.userID);
    }
}
