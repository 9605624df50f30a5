/*
 * Receives the Graph result for the current user's id and hands it to native code on
 * SocialManager.mGLSurfaceView's GL thread, through LoginSuccessTask when task.loginRequest is set
 * and through nativeGetFacebookUserIDCallback otherwise. An error or a missing graph object leaves
 * the ID empty, and it is still delivered.
 */
package com.Norneren.KGlib;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

class UserIDCallback implements Request.Callback {
	final UserIDTask task;

	UserIDCallback(UserIDTask task, long callbackAddress) {
		this.task = task;
		this.callbackAddress = callbackAddress;
	}

	@Override
	public void onCompleted(Response response) {
		String userID = "";
		FacebookRequestError error = response.getError();
		if (error == null) {
			GraphObject graphObject = response.getGraphObject();
			if (graphObject != null) {
				userID = (String) graphObject.getProperty("id");
			}
		} else {
			SocialManager.LogD("Got error while fetching userID for the user.");
		}
		final String finalUserID = userID;
		if (task.loginRequest) {
			SocialManager.mGLSurfaceView.queueEvent(new LoginSuccessTask(this, callbackAddress, finalUserID));
			// Returning here keeps a login answer from also going out as a plain user-ID reply.
			return;
		}

		SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				SocialManager.LogD("Callback sent to Unity for user ID request");
				SocialManager.nativeGetFacebookUserIDCallback(callbackAddress, finalUserID);
			}
		});
	}

	private final long callbackAddress;
}
