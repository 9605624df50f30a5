/*
 * Reports the result of a wall post to native code on the GL thread, keyed by the caller's
 * callback address. A successful post is handed to MessageSuccessTask; a failed one sends a code
 * and text to nativeFBMessageRequestComplete.
 */
package com.Norneren.KGlib;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

final class MessageCallback implements Request.Callback
{
	final MessageTask	task;
	private final long callback_address;
	
	MessageCallback(MessageTask _task,long _address)
	{
		task	=	_task;
		callback_address=_address;
	}
	
	public void onCompleted(Response response)
	{
		FacebookRequestError error = response.getError();
		
		if (error == null)
		{
			Log.i("SocialManager","Message posted on user wall.");
			SocialManager.mGLSurfaceView.queueEvent(new MessageSuccessTask(this, callback_address));
		}
		else
		{
			SocialManager.LogE("Error while posting message. Error Description: "+error.getErrorMessage());
			
			// A graph error reports 400; a status code of -1 (no HTTP response) reports 100.
			int _error 	= 	400;
			String _errorText = error.toString();
			if(error.getRequestStatusCode() == -1)	{	_error =	100;	_errorText = "postMessage: Internet connection error";	}

			// Final copies exist because the anonymous Runnable cannot capture the reassigned
			// locals.
			final int errorCodeFinal 		= _error;
			final String errorStringFinal	= _errorText;

			// Native callbacks are queued on the GL surface view, so they run on the GL thread.
			SocialManager.mGLSurfaceView.queueEvent(new Runnable() {
				public void run() {
					SocialManager.nativeFBMessageRequestComplete(callback_address, errorCodeFinal, errorStringFinal);
				}
			});
		}
	}
}
