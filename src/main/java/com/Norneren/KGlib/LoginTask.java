package com.Norneren.KGlib;

import com.facebook.Session;

/**
 * Opens the active session with LoginStatusCallback as its status callback. Without a cached token
 * the SDK signs in through its LoginActivity.
 */
final class LoginTask implements Runnable
{
	private final boolean publishPermissionRequired;
	private final long callback_address;
	
	LoginTask(boolean _publishPermissionRequired,long _address)
	{
		publishPermissionRequired = _publishPermissionRequired;
		callback_address = _address;
	}
	
	public void run()
	{
		Session.openActiveSession(SocialManager.mActivity, true, new LoginStatusCallback(publishPermissionRequired, callback_address));
	}
}
