/*
 * Completion handler for the score request built by PostScoreTask. It turns the response into a
 * code and message and queues nativeFBMessageRequestComplete on the GL surface view's thread with
 * the native callback address it was given. Success reports 1100; errors report 400, or 100 when
 * the request status code is -1.
 */
package com.Norneren.KGlib;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

class PostScoreCallback implements Request.Callback {
	final PostScoreTask task;

	PostScoreCallback(PostScoreTask task, long callback_address) {
		this.task = task;
		this.callback_address = callback_address;
	}

	public void onCompleted(Response response) {
		FacebookRequestError error = response.getError();

		if( error == null ) {
			SocialManager.LogD("Message posted on user wall.");

			SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
				public void run() {
					SocialManager.nativeFBMessageRequestComplete(callback_address, 1100, "Success");
				}
			});
		} else {
			SocialManager.LogE("Error while submitting user score. Error Description: " + error.getErrorMessage() );
			int err_code = 400;
			String err_message = error.toString();
			// A status of -1 is treated as a failed connection and replaces both the code and the
			// SDK's error text.
			if(error.getRequestStatusCode() == -1 ) {
				err_code = 100;
				err_message = "Internet connection error";
			}
			final int errorCode = err_code;
			final String errorMessage = err_message;	

			SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
				public void run() {
					SocialManager.nativeFBMessageRequestComplete(callback_address, errorCode, errorMessage );
				}
			});
		}
	}

	private final long callback_address;
}
