/*
 * Runnable that reports code 401 and "Success!" through nativeFBMessageRequestComplete for the
 * stored handle. It holds the MessageCallback passed to it.
 */
package com.Norneren.KGlib;

final class MessageSuccessTask implements Runnable
{
	final MessageCallback callback;
	private final long callback_address;
	
	MessageSuccessTask(MessageCallback _task,long _address)
	{
		callback=_task;
		callback_address=_address;
	}
	public void run()
	{
		SocialManager.nativeFBMessageRequestComplete(callback_address, 401,"Success!");
	}
}
