/*
 * Fetches the current user's profile fields from the me Graph path on the active session. When
 * getEmailIDAlso is set and the session lacks the email read permission, it requests that
 * permission first. The request result goes to UserDetailsCallback with the caller's handle.
 */
package com.Norneren.KGlib;

import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;

import java.util.Arrays;
import java.util.List;

final class UserDetailsTask implements Runnable
{
	 private final boolean getEmailIDAlso;
	 private final long callback_address;
	
	UserDetailsTask(boolean getemailid,long _address)
	{
		getEmailIDAlso 	 =	 getemailid;
		callback_address =	 _address;
	}
	 
	 public void run()
	 {
		 SocialManager.LogD("Requesting user details.");
		 SocialManager.LogD("Requesting user details."+getEmailIDAlso);
		
    	 Session session = Session.getActiveSession();
    	 
    	 // The permission check runs only for an open session. Otherwise control falls to the
    	 // session check below, which then fails as well.
    	 if(getEmailIDAlso && session !=null && session.isOpened())
 		 {
    		 SocialManager.LogD("We need to fetch email also.");
    		 
			 String[] PERMISSION_ARRAY_READ = new String[]{"email"};
			 List<String> permissionList	= Arrays.asList(PERMISSION_ARRAY_READ);
			 List<String> currentPermissionList	= session.getPermissions();
			 
			 if(!currentPermissionList.containsAll(permissionList))
			 {
				 SocialManager.LogD("Email permission is not availble. We need to request one now.");
			 
				 // The permission request is started from SocialManager.mActivity, tagged with
				 // REAUTH_ACTIVITY_CODE, and asks with the FRIENDS default audience.
				 Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(SocialManager.mActivity, permissionList)
						 													.setDefaultAudience(SessionDefaultAudience.FRIENDS)
						 													.setRequestCode(SocialManager.REAUTH_ACTIVITY_CODE);
				 session.requestNewReadPermissions(newPermissionsRequest);
				 // The handle is stored in SocialManager.mUserDetailCallback, and no details
				 // request is sent in this call because run returns right after.
				 SocialManager.mUserDetailCallback=callback_address;
				 SocialManager.LogD("Email permission requested. Callback address saved, returning back.");
				 return;
			 }
 		}
    	 
    	 // Without an open session nothing is sent and no native callback is made.
    	 if (session != null && session.isOpened()) 
    	 {
    		 
        	Bundle params = new Bundle();
        	String graphPath = "me";
        	
        	// These fields are requested whatever getEmailIDAlso is. Which of them reach native
        	// code is decided in UserDetailsCallback by SocialManager._type.
        	params.putString("fields", "email, name,first_name,last_name,location,gender,hometown,picture");
        	Request notificationsRequest = Request.newGraphPathRequest(session, graphPath,  new UserDetailsCallback(this, session, callback_address ));
			notificationsRequest.setParameters(params);
			notificationsRequest.executeAsync();
 	 	}
    }
}
