/*
 * Maps the result of the photo upload from PhotoPostTask to a queued PhotoPostSuccessTask or
 * PhotoPostErrorTask, which report to native code with the caller's handle.
 */
package com.Norneren.KGlib;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

class PhotoPostCallback implements Request.Callback
{
	final PhotoPostTask	task;
	private final long callback_address;
	
	PhotoPostCallback(PhotoPostTask _task,long _address)
	{
		task=_task;
		callback_address=_address;
	}
	public void onCompleted(Response response)
	{
		FacebookRequestError error = response.getError();
		
		if (error == null)
		{
			
    		// The success message is only logged when mEnableDebugLogs is set.
    		if (SocialManager.mEnableDebugLogs)	SocialManager.LogD("Photo posted successfully.");
    		
			SocialManager.mGLSurfaceView.queueEvent(new PhotoPostSuccessTask(this, callback_address));
		}
		else
		{
			SocialManager.LogE("Error while posting photo. Error Description: "+error.getErrorMessage());
			// The error code is 653 for any request error and 100 when the request status code is
			// -1.
			int _error 	= 653;
			String _errorText = error.toString();
			if(error.getRequestStatusCode() == -1)
			{
				_error 		= 100;
				_errorText = "postPhoto: Internet connection error";
			}
			
			final int errorCodeFinal 		= _error;
			final String errorStringFinal	= _errorText;
		
		SocialManager.mGLSurfaceView.queueEvent(new PhotoPostErrorTask(this, callback_address,errorCodeFinal,errorStringFinal));
		}
	}
}
