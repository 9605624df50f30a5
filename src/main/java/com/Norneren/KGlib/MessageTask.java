/*
 * Posts the given message to the active session's "me/feed" as a POST with a "message" parameter.
 * MessageCallback then reports the result to native code under the same callback address.
 */
package com.Norneren.KGlib;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

final class MessageTask implements Runnable
{
	private final String message;
	private final long callback_address;
	
	MessageTask(String _message,long _address)
	{
		message 		 = 	_message;
		callback_address =  _address;
	}
	
	public void run()
    {
		Session session = Session.getActiveSession();
		String requestId = "me/feed"; 	
		
		// Without an open session nothing is posted and no callback fires.
		if (session != null && session.isOpened())
        {
    		Bundle parameter=new Bundle();
    		parameter.putString("message", message);
    		
    		// The batch runs asynchronously, so run returns before the post completes.
    		Request postMessageRequest =new Request(session, requestId, parameter, HttpMethod.POST, new MessageCallback(this, callback_address ));
            Request.executeBatchAsync(postMessageRequest);
        } 	
    }

}
