/*
 * Posts a story to the current user's feed and reports the result to native code. run copies the
 * heading, caption, message, description, badge icon URL and deep link URL into the Graph
 * parameters name, caption, message, description, picture and link. It sends them in one POST to
 * me/feed. The callback reports through nativeFBMessageRequestComplete, queued on the GL surface
 * view's thread: code 304 on success, 303 on error, or 100 when the status code is -1.
 */
package com.Norneren.KGlib;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

class PostStoryTask implements Runnable {
		PostStoryTask( String heading,String caption,String message, String description,String badgeIconURL, String deeplinkURL, long callback_address ) {
			this.heading = heading;
			this.caption = caption;
			this.description = description;
			this.message = message;
			this.badgeIconURL = badgeIconURL;
			this.deeplinkURL = deeplinkURL;
			this.callback_address = callback_address;
		}
		
		public void run() {
			Session session = Session.getActiveSession();
			// With no open session nothing is posted and native code gets no completion.
			if (session != null && session.isOpened()){
				String graphPath = "me/feed";
				Bundle params = new Bundle();
				params.putString("name", heading);
				params.putString("caption", caption);
				params.putString("message", message);
				params.putString("description", description);
				params.putString("picture", badgeIconURL);
				params.putString("link", deeplinkURL);
					
				Request request = new Request(session, graphPath, params, HttpMethod.POST, new Request.Callback() {
					public void onCompleted(Response response) {
						FacebookRequestError error = response.getError();

						if( error == null ) {
							Log.i("SocialManager", "Message posted on user wall.");
							
							SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
								public void run() {
									SocialManager.nativeFBMessageRequestComplete(callback_address, 304, "Success");
								}
							});
						} else {
							Log.e("SocialManager", "Error while posting message on user wall. Error Description: " + error.getErrorMessage() );
							
							int err_code = 303;
							String err_message = error.toString();
							// Status -1 is treated as no connection and replaces the generic 303
							// code and the error text.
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
				});
						
				// Sent as a batch holding only this request; the callback above runs when that
				// batch completes.
				Request.executeBatchAsync(request);
			}
		}
		
		private final String heading;
		private final String caption;
		private final String description;
		private final String message;
		private final String badgeIconURL;
		private final String deeplinkURL;
		private final long callback_address;
	}
