/*
 * Runnable queued by DeleteScoreCallback on success. It reports code 403 and "Success!" to
 * nativeFBMessageRequestComplete for the stored handle.
 */
package com.Norneren.KGlib;

final class DeleteScoreSuccessTask implements Runnable
{
	final DeleteScoreCallback callback;
	private final long callback_address;
	
	DeleteScoreSuccessTask(DeleteScoreCallback _callback,long _address)
	{
		callback = _callback;
		callback_address=_address;
	}
	public void run()
	{
		SocialManager.nativeFBMessageRequestComplete(callback_address, 403,"Success!");
	}
}
