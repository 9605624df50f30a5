/*
 * Sends an asynchronous DELETE on me/scores with an empty parameter bundle and hands the result to
 * DeleteScoreCallback.
 */
package com.Norneren.KGlib;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

final class DeleteScoreTask implements Runnable
{
	private final long callback_address;
	
	DeleteScoreTask(long _address)
	{
		callback_address =  _address;
	}
	
	public void run()
    {
		Session session = Session.getActiveSession();
		String requestId = "me/scores"; 	
		
		// With no session, or a session that is not open, nothing is sent and no callback reaches
		// the native handle.
		if (session != null && session.isOpened())
        {
    		Bundle parameter=new Bundle();
    		
    		Request postMessageRequest =new Request(session, requestId, parameter, HttpMethod.DELETE, new DeleteScoreCallback(this, callback_address ));
            Request.executeBatchAsync(postMessageRequest);
        } 	
    }

}
