package com.Norneren.KGlib;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

class DeleteRequestCallback implements Request.Callback {
    final /* synthetic */ DeleteRequestTask this$0;
    private final /* synthetic */ String val$requestId;

    DeleteRequestCallback(final DeleteRequestTask this$0, final String val$requestId) {
        this.this$0 = this$0;
        this.val$requestId = val$requestId;
    }

    /**
     * The result of a delete is only logged, and no native callback fires. Failures are always
     * logged; success is logged only when debug logs are on.
     */
    @Override
    public void onCompleted(final Response response) {
        final FacebookRequestError error = response.getError();
        if (error != null) {
            Log.e("SocialManager", "Cannot delete request ID = " + this.val$requestId);
            Log.e("SocialManager", "Error = " + error.getErrorCode());
        }
        else if (SocialManager.mEnableDebugLogs) {
            Log.v("SocialManager", "Request ID = " + this.val$requestId + " deleted successfully.");
        }
    }
}
