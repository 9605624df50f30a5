package com.Norneren.KGlib;

class LoginSuccessTask implements Runnable {
    final /* synthetic */ UserIDCallback this$0;
    private final /* synthetic */ String val$userID;
    private final /* synthetic */ long val$fbIOSFun;

    LoginSuccessTask(final UserIDCallback this$1, final long val$fbIOSFun, final String val$userID) {
        this.this$0 = this$1;
        this.val$fbIOSFun = val$fbIOSFun;
        this.val$userID = val$userID;
    }

    /**
     * Reports a successful login to native code with code 200, a fixed message and the fetched
     * user ID. The failure path sends an empty ID instead.
     */
    @Override
    public void run() {
        SocialManager.LogD("Callback Method: Facebook Login Successful");
        final long fbIOSFun = this.val$fbIOSFun;
        final int responseCode = 200;//"LOGIN_SUCCESS"
        final String responseMessage = "Login Success!";
        final String userID = this.val$userID;
        SocialManager.nativeFBSessionRequestComplete(fbIOSFun, responseCode, responseMessage, userID);
    }
}
