/*
 * Runnable queued by AchievementCallback that forwards the stored status code and message to
 * SocialManager.nativeAchievementCallback, together with the caller's handle.
 */
package com.Norneren.KGlib;

final class AchievementResultTask implements Runnable {
	final AchievementCallback callback;
	
	private final long callback_address;
	private final int   fResponseCode;
	private final String fResponseString;
	
	AchievementResultTask(AchievementCallback _callback,long _address,int _rc,String _rs)
	{
		callback	 	 =	 _callback;
		callback_address =	_address;
		fResponseCode	 =	_rc;
		fResponseString	 =	_rs;
	}
	
	public void run()
 	{
		SocialManager.LogD("Native callback method called for achievement response status");
		SocialManager.nativeAchievementCallback(callback_address,fResponseCode,fResponseString);
    }
}
