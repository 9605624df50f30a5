/*
 * Session status listener that drives the Facebook login flow toward native code. An exception
 * during login becomes a queued LoginErrorTask. An open session goes straight to
 * SocialManager.requestUserID, or, when publish permission is required and not yet granted, first
 * requests the publish permissions. A session that is neither failed nor open is only logged, and
 * the callback address gets no answer from that call.
 */
package com.Norneren.KGlib;

import android.annotation.SuppressLint;
import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;

import java.util.Arrays;
import java.util.List;

class LoginStatusCallback implements Session.StatusCallback {
    /**
     * When true, requestUserID is called here only if the session already holds both publish
     * permissions.
     */
    private final boolean publishPermissionRequired;
    private final long callbackAddress;
    LoginStatusCallback(final boolean publishPermissionRequired, final long callbackAddress) {
        this.publishPermissionRequired = publishPermissionRequired;
        this.callbackAddress = callbackAddress;
    }

    @Override
    @SuppressLint({ "NewApi" })
    public void call(Session session, final SessionState sessionState, final Exception ex) {
        SocialManager.LogD("Access token = " + session.getAccessToken());
        final String token = session.getAccessToken();
        // A null token is only logged; the flow still goes on to the exception and open-session
        // checks.
        if (token == null) {
            SocialManager.LogE("Access token is removed. Needs to relogin.");
        }

        SocialManager.LogD("Session = " + session);
        SocialManager.LogD("State = " + sessionState);
        SocialManager.LogD("exception = " + ex);

        SocialManager.LogD("Session State = " + sessionState);
        // The exception is checked before the session state, so a failure is reported even if the
        // session also reports itself open.
        if(ex != null) {
            // Connection failed
            Log.e("SocialManager", "Got exception while logining = " + ex.getLocalizedMessage());
            ex.printStackTrace();
            int responseCode  = 201; //"LOGIN_FAILED";
            String responseMessage = ex.getMessage();
            // Only this exact substring in the localized message turns 201 into 107. A cancelled
            // login may come with no message at all.
            if(ex.getLocalizedMessage() != null && ex.getLocalizedMessage().contains("The user denied the app"))
            {
                responseCode = 107;//"USER_DENIED_REQUEST"
                responseMessage = "User has disallow to use his facebook account to be used by your app/game.";
            }
            SocialManager.mGLSurfaceView.queueEvent(new LoginErrorTask(this, this.callbackAddress, responseCode, responseMessage));
        }
        else if (session.isOpened()) {
            SocialManager.LogD("-------------------- SESSION IS OPEN -----------------");
            if (!SocialManager.mWasAbleToCheckWhenApplicationBecomeActive) {
                if (SocialManager.mCheckIncomingRequestsWhenApplicationBecomeActive) {
                }
            }
            if (this.publishPermissionRequired) {
                String[] PERMISSION_ARRAY_PUBLISH = {
                        "publish_actions",
                        "publish_stream"};
                final List<String> permissionList = Arrays.asList(PERMISSION_ARRAY_PUBLISH);
                SocialManager.LogD(permissionList.toString());
                // Both "publish_actions" and "publish_stream" must already be granted. Holding
                // only one of them still triggers a new request for both.
                if (session.getPermissions().containsAll(permissionList)) {
                    SocialManager.requestUserID(this.callbackAddress);
                }
                else {
                    SocialManager.LogD("Requesting publish permission");
                    // This branch makes no requestUserID call itself, so native code gets no login
                    // result from this invocation.
                    session.requestNewPublishPermissions(new Session.NewPermissionsRequest(SocialManager.mActivity, permissionList));
                }
            }
            else {
                SocialManager.requestUserID(this.callbackAddress);
            }
        } else {
            Log.e("SocialManager", "Facebook Session is not open");
        }
    }
}
