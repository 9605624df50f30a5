/*
 * Shows Facebook's feed web dialog full-screen with the caller's parameters and reports the
 * outcome to native code through SocialManager.nativeShareDialogComplete, queued on
 * SocialManager.mGLSurfaceView so that it runs on the GL thread. The action is fixed to feed
 * rather than passed in. Outcomes map to three codes: 800 for a failure with the exception text,
 * 802 for a cancel exception or an empty result, and 801 for a non-empty result.
 */
package com.Norneren.KGlib;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;

/**
 * Shows the FB feed web dialog and reports the result to native code
 */
class WebShareDialogTask  implements Runnable {

    /**
     * The bundle is stored as given and handed to the builder only when run executes.
     */
    WebShareDialogTask(Bundle fParams, long callbackAddress) {
        this.fParams = fParams;
        this.callbackAddress = callbackAddress;
    }

    @Override
    public void run() {

        // The listener is attached before build, and the active session is read at the moment run
        // executes.
        WebDialog fDialog = new WebDialog.Builder(SocialManager.mActivity,
                Session.getActiveSession(), "feed", this.fParams)
                .setOnCompleteListener(new WebDialog.OnCompleteListener() {
                    @Override
                    public void onComplete(Bundle values, FacebookException error) {
                        // Cancellation is itself a FacebookException, so it is excluded here and
                        // handled in the next branch; the error is logged at once, before the
                        // native report is queued.
                        if (error != null && !(error instanceof FacebookOperationCanceledException)) {
                            Log.e("SocialManager", error.getLocalizedMessage());
                            final int errorCode = 800;
                            // toString includes the exception's class name along with its message,
                            // and it is captured now so the queued Runnable can send it later.
                            final String errorString = error.toString();
                            SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
                                public void run() {
                                    SocialManager.LogE("Got error while posting message on facebook.");
                                    SocialManager.nativeShareDialogComplete(
                                            callbackAddress,
                                            errorCode,
                                            errorString);
                                }
                            });
                        } else if (error instanceof FacebookOperationCanceledException) {
                            SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
                                public void run() {
                                    SocialManager.LogD("User cancelled message.");
                                    SocialManager.nativeShareDialogComplete(
                                            callbackAddress,
                                            802,
                                            "User Cancelled Message Publishing");
                                }
                            });
                        } else if (values.isEmpty()) {
                            SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
                                public void run() {
                                    SocialManager.LogD("User cancelled message.");
                                    SocialManager.nativeShareDialogComplete(
                                            callbackAddress,
                                            802,
                                            "User Cancelled Message Publishing");
                                }
                            });
                        } else {
                            // Only a non-empty bundle counts as success, and none of its contents
                            // are passed on.
                            SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
                                public void run() {
                                    SocialManager.LogD("Message posted on facebook successfully using web dialog as share dialog is not present.");
                                    SocialManager.nativeShareDialogComplete(
                                            callbackAddress,
                                            801,
                                            "Message Published - Success!");
                                }
                            });
                        }
                    }
                })
                .build();

        // The flags are set after build and before show, so the dialog opens full-screen.
        Window dialog_window = fDialog.getWindow();
        dialog_window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        fDialog.show();
    }

    private final long callbackAddress;
    private final Bundle fParams;

}
