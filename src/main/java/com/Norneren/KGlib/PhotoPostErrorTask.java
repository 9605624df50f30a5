/*
 * Runnable queued by PhotoPostCallback on failure. It reports the error code and message through
 * nativeFBMessageRequestComplete, while success goes through nativePhotoPostCallback instead.
 */
package com.Norneren.KGlib;

final class PhotoPostErrorTask implements Runnable
{
	final PhotoPostCallback	callback;
	private final long callback_address;
	private final int errorCodeFinal;
	private final String errorStringFinal;
	
	PhotoPostErrorTask(PhotoPostCallback _callback,long _address,int _errorCodeFinal,String _errorStringFinal)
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
