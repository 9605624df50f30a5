/*
 * Turns the result of the me/scores DELETE sent by DeleteScoreTask into a queued success task or
 * error task. Both report through SocialManager.nativeFBMessageRequestComplete with the caller's
 * handle.
 */
package com.Norneren.KGlib;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

final class DeleteScoreCallback implements Request.Callback
{
	final DeleteScoreTask	task;
	private final long callback_address;
	
	DeleteScoreCallback(DeleteScoreTask _task,long _address)
	{
		task	=	_task;
		callback_address=_address;
	}
	
	public void onCompleted(Response response)
	{
		FacebookRequestError error = response.getError();
		
		if (error == null)
		{
			Log.i("SocialManager","User score is deleted.");
			SocialManager.mGLSurfaceView.queueEvent(new DeleteScoreSuccessTask(this, callback_address));
		}
		else
		{
			SocialManager.LogE("Error while deleting user score. Error Description: "+error.getErrorMessage());
			
			// The error code is 402 by default. A request status code of -1 changes it to 100 with
			// a connection-error message; otherwise the text is the error's toString.
			int _error 	= 	402;
			String _errorText = error.toString();
			if(error.getRequestStatusCode() == -1)	{	_error =	100;	_errorText = "deleteScore: Internet connection error";	}

			final int errorCodeFinal 		= _error;
			final String errorStringFinal	= _errorText;

			SocialManager.mGLSurfaceView.queueEvent(new DeleteScoreErrorTask(this, callback_address,errorCodeFinal,errorStringFinal));
		}
	}
}
