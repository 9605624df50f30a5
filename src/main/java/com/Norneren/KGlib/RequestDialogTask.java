/*
 * Shows a full-screen Facebook web dialog for the given action and reports the outcome to native
 * code through SocialManager.nativeRequestSentCallback. The caller supplies the numeric codes:
 * errorCode is sent only for a failure, while cancelCode goes out for the cancel, the empty-result
 * and the success reports alike, so native code tells those apart by the message and the fourth
 * argument. On success the fourth argument lists the recipient IDs gathered from the dialog's
 * result bundle; in every other case it is the empty string. Each report is queued onto
 * SocialManager.mGLSurfaceView so the native call runs on its GL thread.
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

import java.util.Iterator;
import java.util.Set;

/**
 * This class handles FB invite friend content view
 */
class RequestDialogTask  implements Runnable {

    /**
     * Both codes are stored as given; nothing here checks or defaults them.
     */
    RequestDialogTask(String action, Bundle params, long callbackAddress,
                    int errorCode, int cancelCode) {
        this.action = action;
        this.params = params;
        this.callbackAddress = callbackAddress;
        this.errorCode = errorCode;
        this.cancelCode = cancelCode;

    }

    @Override
    public void run() {

        WebDialog requestsDialog = (new WebDialog.Builder(SocialManager.mActivity,
                Session.getActiveSession(), this.action, this.params))
                .setOnCompleteListener(new WebDialog.OnCompleteListener() {
                    @Override
                    public void onComplete(Bundle values,
                                           final FacebookException error) {
                        // A cancel is itself a FacebookException, so it is filtered out here and
                        // handled by the next branch; any other exception is reported with
                        // errorCode.
                        if (error != null
                                && !(error instanceof FacebookOperationCanceledException)) {
                            // getMessage gives the exception's text without the class name that
                            // toString would prefix, and the final local lets the queued Runnable
                            // send it later.
                            final String errorMessage = error.getMessage();
                            SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    if (SocialManager.mEnableDebugLogs) {
                                        Log.e("SocialManager",
                                                "Got error while sending request to friends.");
                                    }

                                    SocialManager.nativeRequestSentCallback(callbackAddress,
                                            errorCode, errorMessage, "");
                                }
                            });
                        } else if (error instanceof FacebookOperationCanceledException) {
                            SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    if (SocialManager.mEnableDebugLogs) {
                                        Log.e("SocialManager",
                                                "User canceled sending request to friend.");
                                    }

                                    SocialManager.nativeRequestSentCallback(callbackAddress,
                                            cancelCode,
                                            "User canceled sending request to friend.", "");
                                }
                            });
                        } else {
                            // With no exception, an empty bundle means the dialog closed without
                            // sending, and it is reported below in the same way as a cancel.
                            if (!values.isEmpty()) {
                                // Collect the IDs of the friends the request was sent to
                                String ans = "";
                                // For example, a bundle holding request=9, to[0]=111 and to[1]=222
                                // yields 111,222 when keySet lists to[0] first, whereas a bundle
                                // holding only request still takes the success path but sends an
                                // empty list.
                                Set<String> keys = values.keySet();
                                Iterator<String> keyList = keys.iterator();
                                while (keyList.hasNext()) {
                                    String key = keyList.next();
                                    if (SocialManager.mEnableDebugLogs) {
                                        Log.v("SocialManager", "Key = " + key);
                                        Log.v("SocialManager", "Value = " + values.getString(key));
                                    }
                                    // Only keys starting with "to" are kept. Their values are
                                    // appended in the order keySet yields them, comma-separated.
                                    if (key.startsWith("to")) {
                                        String value = values.getString(key);
                                        // The comma goes only before the second and later IDs, so
                                        // the list never has a leading or trailing comma.
                                        if (ans.length() > 0) {
                                            ans += ",";
                                        }
                                        ans += value;
                                    }
                                }

                                // ans is reassigned inside the loop, so it is copied into a final
                                // local that the anonymous Runnable can capture.
                                final String resultString = ans;
                                SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (SocialManager.mEnableDebugLogs) {
                                            Log.v("SocialManager",
                                                    "Request sent to friends successfully.");
                                        }

                                        SocialManager.nativeRequestSentCallback(callbackAddress,
                                                cancelCode, "Success", resultString);
                                    }
                                });
                            } else {
                                SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (SocialManager.mEnableDebugLogs) {
                                            Log.e("SocialManager",
                                                    "User cancelled sending request to friends.");
                                        }

                                        SocialManager.nativeRequestSentCallback(callbackAddress,
                                                cancelCode,
                                                "User cancelled sending request to friends.", "");
                                    }
                                });
                            }
                        }
                    }

                }).build();

        // The flags are applied between build and show so the dialog opens full-screen.
        Window dialog_window = requestsDialog.getWindow();
        dialog_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        requestsDialog.show();
    }

    private final long callbackAddress;
    private final String action;
    private final Bundle params;
    private final int errorCode;
    private final int cancelCode;
}
