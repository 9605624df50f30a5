/*
 * Requests me/friends with the name, installed and devices fields on the active session. Limit and
 * offset go to the server, and a FriendsCallback that holds limit and searchType filters and
 * reports the result.
 */
package com.Norneren.KGlib;

import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Session;

final class FriendsTask implements Runnable
{
	private final int searchType;
	private final int startIndex;
	private final int limit;
	private final long callback_address;
	
	/**
	 * The argument order here is limit, startIndex, searchType, which differs from the
	 * FriendsCallback constructor, so callers must follow this order.
	 */
	FriendsTask(int _limit,int _startIndex,int _searchType,long _address)
	{
		limit 			= 	_limit;
		startIndex 		= 	_startIndex;
		searchType 		= 	_searchType;
		callback_address=	_address;
	}
	
	public void run()
	{	
		Session session = Session.getActiveSession();
			
		if (session != null && session.isOpened())
		{
			String requestId = "me/friends";
			final Bundle params = new Bundle();
			String fields = "name,installed,devices";		
			params.putString("fields", fields);
				

			SocialManager.LogD("Limit = "+limit);
			SocialManager.LogD("StartIndex = "+startIndex);
			SocialManager.LogD("SearchType = "+searchType);
			
			// Paging goes to the server as limit and offset; FriendsCallback then keeps at most
			// limit matches of the page when filtering.
			params.putString("limit", ""+limit);
			params.putString("offset", ""+startIndex);
			Request friendRequest = null;
					
			// newGraphPathRequest builds a GET, and setParameters then puts the fields and paging
			// bundle on it.
			friendRequest = Request.newGraphPathRequest(session, requestId, new FriendsCallback(this,startIndex,limit,searchType,callback_address));
			friendRequest.setParameters(params);
			Request.executeBatchAsync(friendRequest);
		}
		else
		{
			// No task is queued on this path, so the native handle gets no reply.
			SocialManager.LogE("Session is not active. Make sure session is active before calling this method.");
			return;
		}
	}
}
