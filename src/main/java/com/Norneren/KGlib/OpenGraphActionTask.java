/*
 * Publishes an Open Graph action for the current user and reports the result to native code. run
 * builds a KGOpenGraphAction and fills it with an object from SocialManager.populateOGAction. That
 * object is attached both as the action's open graph object and under a property named by the
 * object type. The action goes out as the graph object of an asynchronous POST to
 * me/<namespace>:<actionType>. The callback maps the response to a code and message and queues the
 * native completion call on the GL surface view's thread.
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

class OpenGraphActionTask implements Runnable {
		OpenGraphActionTask( String serverAddress,String namespace,String objectType, String title,String description, String imgAddress, String body, String actionType, long callback_address ) {
			this.serverAddress = serverAddress;
			this.namespace = namespace;
			this.objectType = objectType;
			this.title = title;
			this.description = description;
			this.imgAddress = imgAddress;
			this.body = body;
			this.actionType = actionType;
			this.callback_address = callback_address;
		}
		
		public void run() {
			Session session = Session.getActiveSession();
			// Without an open session nothing is sent and no completion reaches native code.
			if ((session != null) && session.isOpened()){
				KGOpenGraphAction outAction = GraphObject.Factory.create(KGOpenGraphAction.class);
				KGOpenGraphObject ogObject = SocialManager.populateOGAction(serverAddress, namespace, objectType, title, description, imgAddress, body);
				outAction.setOpenGraphObject(ogObject);
				// The same object is also stored under the object-type key; for objectType "level"
				// the action gets a property "level".
				outAction.setProperty(objectType, ogObject);

				// For namespace "game" and actionType "beat" the path is me/game:beat.
				String graphPath = "me/" + namespace  + ":" + actionType;

				SocialManager.LogD( "Graph Path = " + graphPath );
				// The Bundle stays empty; the action data travels through setGraphObject below.
				Bundle params = new Bundle();
				Request request = new Request(session, graphPath, params, HttpMethod.POST, new Request.Callback() {
					public void onCompleted(Response response) {
						FacebookRequestError requestError = response.getError();
						
						String notificationMessage;
						int notificationCode;
						
						if( requestError != null ) {
							notificationCode = 900;
							Log.e( "SocialManager", requestError.getErrorMessage() );
							notificationMessage = requestError.toString();
							// Status -1 is treated as no connection: code 100 with a fixed message
							// replaces the generic 900 error.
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

						SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
							public void run() {
								SocialManager.nativeFBOGRequestComplete(callback_address, responseCode, responseMessage );
							}
						});
					}
				});
				
				// Set after construction but before executeAsync, so the action is part of the
				// request that is sent.
				request.setGraphObject(outAction);
				request.executeAsync();
			}
		}
		
		private final String serverAddress;
		private final String imgAddress;
		private final String namespace;
		private final String objectType;
		private final String body;
		private final String title;
		private final String description;
		private final String actionType;
		private final long callback_address;
	}
