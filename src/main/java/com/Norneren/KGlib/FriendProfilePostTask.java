/*
 * Sends a POST to the current user's Graph path with the friend profile ID as the "profile"
 * parameter, then reports the outcome to native code. run builds and starts the asynchronous
 * request. Its callback turns the response into a numeric code and a message. It then queues the
 * native completion call onto the GL surface view's thread with the callback address given at
 * construction.
 */
package com.Norneren.KGlib;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

class FriendProfilePostTask implements Runnable {
		FriendProfilePostTask( String friendProfileID, long callback_address ) {
			this.friendProfileID = friendProfileID;
			this.callback_address = callback_address;
		}
		
		public void run() {
			Session session = Session.getActiveSession();
			// Without an open session the method returns without sending anything, so native code
			// gets no completion for this task.
			if ((session != null) && session.isOpened()){
				String graphPath = "me/";

				SocialManager.LogD( "Graph Path = " + graphPath );
				Bundle params = new Bundle();
				params.putString("profile", friendProfileID );
				Request request = new Request(session, graphPath, params, HttpMethod.POST, new Request.Callback() {
					public void onCompleted(Response response) {
						FacebookRequestError requestError = response.getError();
						
						String notificationMessage;
						int notificationCode;
						
						// Codes: 900 for a request error, replaced by 100 with a fixed message
						// when the request status code is -1, which the code treats as no
						// connection; 901 on success, with the returned id appended to the
						// message.
						if( requestError != null ) {
							notificationCode = 900;
							Log.e( "SocialManager", requestError.getErrorMessage() );
							notificationMessage = requestError.toString();
							if(requestError.getRequestStatusCode() == -1 ) {
								notificationCode = 100;
								notificationMessage = "Internet connection error";
							}
							SocialManager.LogE(notificationMessage);
						} else {
							GraphObject object = response.getGraphObject();
							
							String ogActionID	= (String) object.getProperty("id");
							
							notificationCode = 901;
							notificationMessage = "Open graph story is published. You can browse story by using link. http://www.facebook.com/" + ogActionID;
							SocialManager.LogD(notificationMessage);
							
						}
						final int responseCode = notificationCode;
						final String responseMessage = notificationMessage;	

						// queueEvent runs the native call on the GL rendering thread rather than
						// on the thread that delivered the response.
						SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
							public void run() {
								SocialManager.nativeFBOGRequestComplete(callback_address, responseCode, responseMessage );
							}
						});
					}
				});
				
				request.executeAsync();
			}
		}
		
		private final String friendProfileID;
		private final long callback_address;
	}
