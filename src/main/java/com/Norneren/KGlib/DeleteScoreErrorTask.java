/*
 * Runnable queued by DeleteScoreCallback on failure. It passes the error code (402 or 100) and its
 * message to SocialManager.nativeFBMessageRequestComplete with the caller's handle.
 */
package com.Norneren.KGlib;

final class DeleteScoreErrorTask implements Runnable
{
	final DeleteScoreCallback	callback;
	private final long callback_address;
	private final int errorCodeFinal;
	private final String errorStringFinal;
	
	DeleteScoreErrorTask(DeleteScoreCallback _callback,long _address,int _errorCodeFinal,String _errorStringFinal)
	{
		callback =_callback;
		callback_address=_address;
		errorCodeFinal=_errorCodeFinal;
		errorStringFinal=_errorStringFinal;
	}
	
	public void run()
	{
		SocialManager.nativeFBMessageRequestComplete(callback_address, errorCodeFinal,errorStringFinal);
	}
}
