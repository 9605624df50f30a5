/*
 * Checks whether the current user likes the page whose ID is in SocialManager.mPageIDToCheck and
 * reports the answer to native code. run sends an asynchronous Graph GET for /me/likes/<pageID>.
 * The callback reads the first entry of the returned data array and compares its id with the page
 * ID captured when the callback was created. Each result becomes a nativeFBPageLikeRequestComplete
 * call queued on the GL surface view's thread: 602 for liked, 601 for not liked, 600 for errors
 * and 100 for a connection failure.
 */
package com.Norneren.KGlib;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

import org.json.JSONArray;
import org.json.JSONObject;

class PageLikeTask implements Runnable {
		PageLikeTask(long callback_address) {
			this.callback_address = callback_address;
		}
		
		public void run() {
			try {
				SocialManager.LogD("Checking page like for Page ID = " + SocialManager.mPageIDToCheck);

				Session session = Session.getActiveSession();
				if (session != null && session.isOpened()) {
					String facebookGraph = "/me/likes/" + SocialManager.mPageIDToCheck;

					// The callback copies the page ID when it is created, so a later change to
					// mPageIDToCheck does not affect the comparison for this request.
					Request likesRequest = Request.newGraphPathRequest(session, facebookGraph,
							new Request.Callback() {
						// Page ID the request was made for
						private String pageID = String.valueOf(SocialManager.mPageIDToCheck);

						public void onCompleted(Response response) {
							FacebookRequestError error = response.getError();
							if( error != null ) {
								SocialManager.LogE("Error while fetching user details. Error Description: " + error.getErrorMessage() );
								// 600 is the generic error code; a request status of -1, treated
								// as no connection, switches it to 100 with a fixed message.
								int err_code = 600;
								String err_message = error.toString();
								if(error.getRequestStatusCode() == -1 ) {
									err_code = 100;
									err_message = "Internet connection error";
								}
								final int errorCode = err_code;
								final String errorMessage = err_message;
								SocialManager.LogE(err_message);

								SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
									public void run() {
										SocialManager.nativeFBPageLikeRequestComplete(callback_address, errorCode, errorMessage );
									}
								});
							} else {
								GraphObject object = response.getGraphObject();
								if(object != null) {
									JSONArray dataObject =(JSONArray) object.getProperty("data");
									try{
										JSONObject jsonDataObject=null;
										// Only the first entry is examined; an empty data array
										// leaves jsonDataObject null, which is reported below as
										// not liked (601).
										if(dataObject.length() >= 1){
											jsonDataObject=dataObject.getJSONObject(0);
										}
										if(jsonDataObject != null) {
											String jsonPageID = jsonDataObject.get("id").toString();
											// Case-insensitive string comparison of the returned
											// id with the captured page ID; page 12345 matches an
											// entry whose id is "12345".
											if(jsonPageID.equalsIgnoreCase(pageID)) {
												SocialManager.LogD("Hurray! You like my page.");
												SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
													public void run() {
														SocialManager.nativeFBPageLikeRequestComplete(callback_address, 602, "Hurray! You like my page." );
													}
												});

											} else {
												SocialManager.LogD("Ah! You don't like my page");
												SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
													public void run() {
														SocialManager.nativeFBPageLikeRequestComplete(callback_address, 601, "Ah! You don't like my page." );
													}
												});
											}
										} else {
											SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
												public void run() {
													SocialManager.nativeFBPageLikeRequestComplete(callback_address, 601, "Oh! You don't like my page." );
												}
											});
										}
									} catch(Exception ex) {
										// An exception while reading the data, such as a null data
										// array or an entry without an id, reports 600.
										SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
											public void run() {
												SocialManager.nativeFBPageLikeRequestComplete(callback_address, 600, "Got error while checking pagelike." );
											}
										});
									}
								}
								else {
									// A response with no graph object counts as not liked rather
									// than as an error.
									SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
										public void run() {
											SocialManager.nativeFBPageLikeRequestComplete(callback_address, 601, "Oh! You don't like my page." );
										}
									});
								}
							}
						}
					});

					likesRequest.executeAsync();
				} else {
					SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
						public void run() {
							SocialManager.nativeFBPageLikeRequestComplete(callback_address, 600, "Session is not active." );
						}
					});
				}
			} catch(Exception ex) {
				// This only covers building and starting the request; the callback runs after run
				// returns, so its exceptions are not caught here.
				SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						SocialManager.nativeFBPageLikeRequestComplete(callback_address, 600, "Got error while checking page like." );
					}
				});	
			}
		}
		
		private final long callback_address;	
	}
