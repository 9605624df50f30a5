/*
 * Shows a full-screen Facebook web dialog for the given action and parameters and reports how it
 * ended to native code through SocialManager.nativeFBMessageRequestComplete. run builds the dialog
 * with a completion listener, makes its window full-screen and then shows it. The listener later
 * sorts the outcome into a failure (300), a cancel (301) or a success (302). Each report is queued
 * with queueEvent on SocialManager.mGLSurfaceView, so the native call runs on that view's GL
 * thread rather than inside the listener. callbackAddress is handed back unchanged so native code
 * can match the report to its request.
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
 * This class handles FB post message in FB wall
 */
class PostDialogTask implements Runnable {
    /**
     * The three values are stored as given and read only when run executes; callbackAddress is
     * never interpreted here, only passed back to native code.
     */
    PostDialogTask(String action, Bundle params, long callbackAddress) {
        this.action = action;
        this.params = params;
        this.callbackAddress = callbackAddress;
    }


    @Override
    public void run() {
        WebDialog.OnCompleteListener callBack = new WebDialog.OnCompleteListener() {	                    // callback function after user post message
            @Override
            public void onComplete(Bundle values, final FacebookException error) {
                // A cancel also arrives as a FacebookException subclass, so it is excluded here to
                // reach its own branch below; any other exception counts as a failed post.
                if (error != null
                        && !(error instanceof FacebookOperationCanceledException)) {
                    Log.e("SocialManager", error.getLocalizedMessage());
                    final int errorCode = 300; // error code for a post that failed
                    // The text is read now, on the listener's thread, and held in a final local so
                    // the queued Runnable can send it later.
                    final String errorString = error.toString();
                    SocialManager.mGLSurfaceView.queueEvent(new Runnable() {			// Send the result to native code
                        public void run() {
                            if (SocialManager.mEnableDebugLogs) {
                                Log.e("SocialManager",
                                        "Got error while posting message on facebook.");
                            }
                            SocialManager.nativeFBMessageRequestComplete(callbackAddress,
                                    errorCode, errorString);
                        }
                    });
                } else if (error instanceof FacebookOperationCanceledException) {   // user cancel the message post
                    SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
                        public void run() {
                            final int errorCode = 301; // error code for a cancelled post
                            if (SocialManager.mEnableDebugLogs) {
                                Log.v("SocialManager", "User canceled message to post on facebook.");
                            }
                            SocialManager.nativeFBMessageRequestComplete(callbackAddress,
                                    errorCode, "User Cancelled Message Publishing");
                        }
                    });
                } else {
                    if (values.isEmpty()) {																	// no result values: user closed the dialog without posting
                        SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
                            public void run() {
                                final int errorCode = 301; // error code for a cancelled post
                                if (SocialManager.mEnableDebugLogs) {
                                    Log.v("SocialManager", "User cancelled message.");
                                }
                                SocialManager.nativeFBMessageRequestComplete(callbackAddress,
                                        errorCode,
                                        "User Cancelled Message Publishing");
                            }
                        });
                    } else {
                        // Reached only with no exception and a non-empty values bundle; the
                        // bundle's contents are not read, only its non-emptiness marks the post as
                        // made.
                        SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
                            public void run() {
                                final int errorCode = 302; // code for a successful post
                                if (SocialManager.mEnableDebugLogs) {
                                    Log.e("SocialManager",
                                            "Message posted on facebook successfully.");
                                }
                                SocialManager.nativeFBMessageRequestComplete(callbackAddress,
                                        errorCode, "Message Published - Success!");
                            }
                        });
                    }
                }
            }
        };

        // The listener must be attached before build, and Session.getActiveSession() is read when
        // run executes, not when the task was created.
        WebDialog feedDialog = (new WebDialog.Builder(SocialManager.mActivity, Session.getActiveSession(),
                this.action, this.params)).setOnCompleteListener(callBack)
                .build();														// instantiate builder and pass object of callback function

        // The flags are set after build and before show, so the dialog first appears full-screen.
        Window dialog_window = feedDialog.getWindow();
        dialog_window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        feedDialog.show();
    }

    private final long callbackAddress;
    private final String action;
    private final Bundle params;

}
