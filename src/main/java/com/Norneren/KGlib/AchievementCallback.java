/*
 * Receives the result of the achievement post sent by AchievementTask and turns it into a status
 * code and message. It then queues an AchievementResultTask on mGLSurfaceView, which passes both
 * to native code together with callback_address.
 */
package com.Norneren.KGlib;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

class AchievementCallback implements Request.Callback
{
	final AchievementTask	task;
	private final String	achievementURL;
	/**
	 * Handle supplied by the caller and passed back unchanged to
	 * SocialManager.nativeAchievementCallback.
	 */
	private final long		callback_address;
	
	AchievementCallback(AchievementTask _task,String	_achievementURL,long _address)
	{
		task			=_task;
		achievementURL 		=_achievementURL;
		callback_address	=_address;
	}
	
	public void onCompleted(Response response) 
    {
		SocialManager.LogD("Achievement callback completed.");
		
		// 810 is the failure code. It stays unless the request succeeds (811) or the request
		// status code is -1 (100).
		int 	responseStatus	= 810;
		String 	responseString	= "";
				
		FacebookRequestError error = response.getError();
		
		if (error == null) 
        {
			responseStatus	= 811;
			responseString	= "Achievement published for URL: "+achievementURL;
			
			SocialManager.LogD(responseString);
		}
		else
		{
			responseString	= error.toString();
			SocialManager.LogE(responseString);
			
			if(error.getRequestStatusCode() == -1)
			{
				responseStatus	= 100;
				responseString	= "postAchievement: Internet connection error";
			}
		}
		
		final int fResponseCode 	= responseStatus;
		final String fResponseString= responseString;
		
		// The native call is not made here. It is queued on mGLSurfaceView and runs when that
		// queue processes the task.
		SocialManager.mGLSurfaceView.queueEvent(new AchievementResultTask(this, callback_address,fResponseCode,fResponseString));
    }
}
