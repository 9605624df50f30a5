package com.Norneren.KGlib;

class LoginErrorTask implements Runnable {
    final /* synthetic */ LoginStatusCallback this$0;
    private final /* synthetic */ int val$responseCode;
    private final /* synthetic */ String val$responseMessage;
    private final /* synthetic */ long val$fbIOSFun;

    LoginErrorTask(final LoginStatusCallback this$0, final long val$fbIOSFun, final int val$responseCode, final String val$responseMessage) {
        this.this$0 = this$0;
        this.val$fbIOSFun = val$fbIOSFun;
        this.val$responseCode = val$responseCode;
        this.val$responseMessage = val$responseMessage;
    }

    /**
     * Reports a login failure to native code on the GL thread. It sends code 201 or 107 with an
     * empty user ID.
     */
    @Override
    public void run() {
        SocialManager.LogD("Callback Method: Facebook Login failed");
        SocialManager.nativeFBSessionRequestComplete(this.val$fbIOSFun, this.val$responseCode, this.val$responseMessage, "");
    }
}
