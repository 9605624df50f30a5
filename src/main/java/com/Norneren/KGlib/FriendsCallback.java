/*
 * Filters the friend list returned for FriendsTask by searchType and serializes the kept friends
 * into one semicolon-separated string. It then queues FriendsSuccessTask, or FriendsErrorTask on a
 * request error, on mGLSurfaceView. Each kept friend adds name;<name>;id;<id>;installed;<0 or 1>;
 * in response order. A missing data array or a JSON failure leaves the string as built so far, and
 * success is still reported.
 */
package com.Norneren.KGlib;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

import org.json.JSONArray;
import org.json.JSONObject;

class FriendsCallback implements Request.Callback {
	final FriendsTask task;
	
	private final int startIndex;
	private final int limit;
	private final int searchType;
	private final long callback_address;
	
	
	FriendsCallback(FriendsTask _task,int _startIndex,int _limit,int _searchType,long _address)
	{
		task=_task;
		startIndex = _startIndex;
		limit = _limit;
		searchType = _searchType;
		callback_address	=	_address;
	}
	
	@Override
    public void onCompleted(Response response) 
	{
		final GraphObject go = response.getGraphObject();
        String friendsString = "";
		FacebookRequestError fbError = response.getError();
		
        if (fbError != null) {
            Log.e("SocialManager", "Got error " + fbError.getErrorMessage());          
            // 653 is the generic failure code. A request status code of -1 maps to 100 with a
            // connection-error message.
            int _error 	= 653;
			String _errorText = fbError.toString();
			if(fbError.getRequestStatusCode() == -1)
			{
				_error 		= 100;
				_errorText	= "getFriends: Internet connection error";
			}
			
			final int errorCodeFinal 		= _error;
			final String errorStringFinal	= _errorText;
			
        	SocialManager.mGLSurfaceView.queueEvent(new FriendsErrorTask(FriendsCallback.this, callback_address,errorCodeFinal,errorStringFinal));
        }
        else {        	
        	if (go != null)
        	{			
        		JSONArray dataArray = (JSONArray) go.getProperty("data");
        		try{
        			// A null array is only logged, and the empty string is still reported as
        			// success below.
        			if (dataArray == null) {
						Log.e("SocialManager", "Data Object is NULL");
					}
					else {
						boolean status=false;
						// endIndex is exclusive. The server has already skipped startIndex friends
						// (offset), so the window counts from 0: limit 10 keeps matches 0 to 9.
						// A limit of 0 removes the upper bound.
						int endIndex = limit;
						if(limit == 0)
							endIndex = dataArray.length();
						
						// index counts only friends who have the app (types 1 and 3). Types 0 and
						// 2 ignore limit.
						int index = 0;
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject jsonObject = dataArray.getJSONObject(i);
							
							if(jsonObject != null){
								String name;
								String id;
								int isInstalled = 0;
								
								// status is reset for every friend so that a match from the
								// previous entry never carries over.
								status = false;
								// Only the presence of the installed key counts here, not its
								// value.
								if(jsonObject.has("installed"))
									isInstalled = 1;
							    
							    // 0: all friends, 1: friends with the app, 2: friends without the app, 3: friends with the app on Android
							    switch(searchType)
			            		{
									case 0:
										status = true;
										break;
									// Example with limit 2: the first two app users are kept, and
									// the third and later ones still advance index but fail the
									// index < endIndex test.
									case 1:
										if(isInstalled == 1)
										{
											if(index < endIndex)
												status = true;
											index++;
										}
										break;
									case 2:
									{
										if(isInstalled == 0)
										{
											status = true;
										}
									}
									break;
									case 3:
									{
										if(isInstalled == 1) 
										{
												if(index < endIndex )
												{
													// A friend with no devices list is skipped at this
													// point, before index is incremented, so it is
													// neither kept nor counted.
													if(jsonObject.has("devices") == false)
														continue;


														JSONArray array = jsonObject.getJSONArray("devices");

														SocialManager.LogD("Devices = "+array.toString());
														// Any device whose os equals Android, ignoring case,
														// marks the friend as kept. Later non-Android
														// devices do not clear that mark.
														for (int a = 0; a < array.length(); a++) {
															JSONObject JO = (JSONObject) array.get(a);
															if(JO.has("os"))
															{
																String os = JO.getString("os");
																if(os.equalsIgnoreCase("Android"))  status = true;
															}
														}
												}
												index++;
										}
									}
									break;
			            		}
							    
							    // getString throws if name or id is missing. The catch below then
							    // ends the whole loop, keeping the friends already appended.
							    if(status == true)
							    {
								    name = jsonObject.getString("name");
								    id = jsonObject.getString("id");
								    
								    friendsString = friendsString + "name" + ";" + name + ";";
									friendsString = friendsString + "id" + ";" + id + ";";
									friendsString = friendsString + "installed" + ";" + isInstalled + ";";
							    }
							}				
						}
					}
				} catch (Exception e) {
					// Any JSON failure ends filtering early, and the partial string is still sent
					// as success below.
					e.printStackTrace();
				}
        	}
				
			final String returnString=friendsString;
			// Reached for every error-free response, including a null graph object, in which case
			// the string is empty.
			SocialManager.mGLSurfaceView.queueEvent(new FriendsSuccessTask(FriendsCallback.this, callback_address,returnString));
        	
        }
    }
}
