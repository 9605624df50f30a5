/*
 * Receives the outcome of the share dialog and forwards it to native code. It uses the callback
 * address stored in SocialManager.mShareDialogCallbackAddress and queues the call on the GL
 * surface view's thread. Errors report 800 with the exception text.
 */
package com.Norneren.KGlib;

import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

class ShareDialogCallback implements FacebookDialog.Callback {
    @Override
    public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
        error.printStackTrace();
        SocialManager.LogE(String.format("Error: %s", error.getLocalizedMessage()));
        final String errorMessage = error.toString();
		SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
			public void run() {
			    SocialManager.nativeShareDialogComplete(SocialManager.mShareDialogCallbackAddress, 800, errorMessage );
			}
		});
    }

    @Override
    public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
        String postItem = FacebookDialog.getNativeDialogCompletionGesture(data);
        String msg; int status;
        // Only a completion gesture of "post", in any letter case, counts as posted (801); any
        // other value, including null, is reported as cancelled (802).
        if ("post".equalsIgnoreCase(postItem)) { msg="Message posted successfully";status=801;}
        else { msg = "User has cancelled posting message via share dialog";status=802;}
        final String message = msg;
        final int icode = status;
        SocialManager.LogD(message);
		SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
			public void run() {
			    SocialManager.nativeShareDialogComplete(SocialManager.mShareDialogCallbackAddress, icode, message );
			}
		});
    }

}
