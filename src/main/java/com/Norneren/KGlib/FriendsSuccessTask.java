/*
 * Runnable queued by FriendsCallback on success. It reports code 651 and the serialized friend
 * string built there to nativeFBFriendsRequestComplete for the stored handle.
 */
package com.Norneren.KGlib;

final class FriendsSuccessTask implements Runnable
{
	final FriendsCallback callback;
	private final long callback_address;
	private final String returnString;
	
	FriendsSuccessTask(FriendsCallback _callback,long _address,String _rs)
	{
		callback	 	 =	 _callback;
		callback_address =	 _address;
		returnString	 =	 _rs;
	}
	
	public void run()
    {
    	SocialManager.nativeFBFriendsRequestComplete(callback_address, 651,"Friend Request - Success!",returnString);
    }
}
