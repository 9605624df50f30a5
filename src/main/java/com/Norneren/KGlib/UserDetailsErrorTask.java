/*
 * Runnable queued by UserDetailsCallback on failure. It passes the error code (210 or 100) and its
 * message to nativeFBUserDetailsRequestComplete with empty user data.
 */
package com.Norneren.KGlib;

final class UserDetailsErrorTask implements Runnable
{
	final UserDetailsCallback callback;
	private final long callback_address;
	private final int errorCodeFinal;
	private final String errorStringFinal;
	
	
	UserDetailsErrorTask(UserDetailsCallback _callback,long _address,int _status,String _rd)
	{
		callback	 	 =	 _callback;
		callback_address =	 _address;
		errorCodeFinal	 =	 _status;
		errorStringFinal =	 _rd;
	}
	
	public void run() {
		SocialManager.nativeFBUserDetailsRequestComplete(callback_address,errorCodeFinal,errorStringFinal,"");
	}
}
