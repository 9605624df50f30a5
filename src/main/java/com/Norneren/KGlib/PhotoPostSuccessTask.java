/*
 * Runnable queued by PhotoPostCallback on success. It reports code 654 and "Success" through
 * nativePhotoPostCallback for the stored handle.
 */
package com.Norneren.KGlib;

final class PhotoPostSuccessTask implements Runnable
{
	final PhotoPostCallback callback;
	private final long callback_address;
	
	PhotoPostSuccessTask(PhotoPostCallback _callback,long _address)
	{
		callback = _callback;
		callback_address=_address;
	}
	public void run()
	{
		SocialManager.nativePhotoPostCallback(callback_address,654,"Success");
	}
}
