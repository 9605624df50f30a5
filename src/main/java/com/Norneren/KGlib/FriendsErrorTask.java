/*
 * Runnable queued by FriendsCallback on failure. It reports the error code (653 or 100) and its
 * message to nativeFBFriendsRequestComplete with an empty friend list.
 */
package com.Norneren.KGlib;

final class FriendsErrorTask implements Runnable
{
	final FriendsCallback callback;
	private final long callback_address;
	private final int errorCodeFinal;
	private final String errorStringFinal;
	
	
	FriendsErrorTask(FriendsCallback _callback,long _address,int _status,String _rd)
	{
		callback	 	 =	 _callback;
		callback_address =	 _address;
		errorCodeFinal	 =	 _status;
		errorStringFinal =	 _rd;
	}
	
	public void run()
	{
		SocialManager.nativeFBFriendsRequestComplete(callback_address,errorCodeFinal,errorStringFinal,"");
	}
}
