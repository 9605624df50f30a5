package com.Norneren.KGlib;

import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Session;

/**
 * This class fetches FB ID of current user and sends it back to native code
 */
class UserIDTask implements Runnable {

	/**
	 * callbackAddress is opaque here; it is only handed back to native code with the result.
	 */
	UserIDTask(long callbackAddress) {
		this(callbackAddress, false);
	}

	/**
	 * With loginRequest the ID answers a login (LoginSuccessTask) instead of the user-ID request.
	 */
	UserIDTask(long callbackAddress, boolean loginRequest) {
		this.callbackAddress = callbackAddress;
		this.loginRequest = loginRequest;
	}

	@Override
	public void run() {
		Session session = Session.getActiveSession();
		// With no open session no request is made, and native code gets the empty ID at once (a
		// login asks only once its session is open).
		if (session != null && session.isOpened()) {
			// Request the ID of the current user
			String graphPath = "me";
			Bundle params = new Bundle();
			params.putString("fields", "id");
			Request userIDRequest = Request.newGraphPathRequest(session,
					graphPath, new UserIDCallback(this, callbackAddress));
			userIDRequest.setParameters(params);
			// Returns at once; the result is delivered to UserIDCallback.
			userIDRequest.executeAsync();
		} else if (!loginRequest) {
			SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					SocialManager.nativeGetFacebookUserIDCallback(callbackAddress, "");
				}
			});
		}
	}

	private final long callbackAddress;
	final boolean loginRequest;

}
