/*
 * Runnable queued by UserDetailsCallback on success. It reports code 211 with the serialized user
 * data to nativeFBUserDetailsRequestComplete. The constructor takes the callback, then the data,
 * then the handle.
 */
package com.Norneren.KGlib;

final class UserDetailsSuccessTask implements Runnable
{
	final UserDetailsCallback callback;
	private final String answerString;
	private final long callback_address;
	
	UserDetailsSuccessTask(UserDetailsCallback _callback,String as,long _address)
	{
		callback	 	 =	 _callback;
		answerString	 =	 as;
		callback_address =	 _address;
	}
	
	public void run()
    {
		SocialManager.LogD("Callback method called: User Details.");
		SocialManager.nativeFBUserDetailsRequestComplete(callback_address, 211,"Success",answerString);
    }
}
