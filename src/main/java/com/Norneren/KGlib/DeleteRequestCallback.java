/*
 * Handles the reply to a Graph API DELETE for one request ID. An error is logged with the ID and
 * the error code, and a success is logged only when SocialManager.mEnableDebugLogs is set. Nothing
 * is reported back to native code, so a failed delete shows up only in the log.
 */
package com.Norneren.KGlib;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

class DeleteRequestCallback implements Request.Callback {
    final DeleteRequestTask task;
    private final String requestId;

    DeleteRequestCallback(final DeleteRequestTask task, final String requestId) {
        this.task = task;
        this.requestId = requestId;
    }

    @Override
    public void onCompleted(final Response response) {
        final FacebookRequestError error = response.getError();
        if (error != null) {
            Log.e("SocialManager", "Cannot delete request ID = " + this.requestId);
            Log.e("SocialManager", "Error = " + error.getErrorCode());
        }
        else if (SocialManager.mEnableDebugLogs) {
            Log.v("SocialManager", "Request ID = " + this.requestId + " deleted successfully.");
        }
    }
}
