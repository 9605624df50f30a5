/*
 * Posts an achievement URL to the Graph path me/achievements on the active session. An
 * AchievementCallback then reports the outcome to native code through callback_address.
 */
package com.Norneren.KGlib;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

final class AchievementTask implements Runnable 
{
	private final String achievementURL;
    private final long callback_address;
    
    
    AchievementTask(String _achievementURL,long _address)
    {
    	achievementURL =	 _achievementURL;
        callback_address=	 _address;
    }
     
    public void run()
    {
    	Session session=Session.getActiveSession();
		Bundle params = new Bundle();
		params.putString("achievement",achievementURL);
		
		// The URL is sent as the achievement parameter. The request runs asynchronously, so run
		// returns before the result arrives.
		Request postAchievement = new Request(session, "me/achievements",params, HttpMethod.POST, new AchievementCallback(this,achievementURL,callback_address));
		postAchievement.executeAsync();
    }
}
