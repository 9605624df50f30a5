/*
 * Builds a key;value; string from the me response requested by UserDetailsTask and queues
 * UserDetailsSuccessTask, or UserDetailsErrorTask on a request error, on mGLSurfaceView. The
 * fields written depend on SocialManager._type. first_name and last_name are always added; above
 * 1, the access token, id, email, gender, username and the location and hometown names are added
 * too. With a null graph object, no task is queued.
 */
package com.Norneren.KGlib;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

import org.json.JSONException;
import org.json.JSONObject;

class UserDetailsCallback implements Request.Callback {
	final UserDetailsTask task;
    /**
     * Kept so that the access token of the session that sent the request can be added to the
     * result.
     */
    private final Session session;
    private final long callback_address;
    
    UserDetailsCallback(UserDetailsTask _task,Session _session,long _address)
    {
    	task=_task;
        session=_session;
    	callback_address=_address;
    }
    
    @Override
    public void onCompleted(Response response) 
    {
    	FacebookRequestError error = response.getError();

    	if (error != null) 
        {
    		SocialManager.LogE("Error while fetching user details. Error Description: "+error.getErrorMessage());
    		
    		// 210 for any request error. A request status code of -1 turns it into 100 with a
    		// connection-error message.
    		int _error 	= 210;
			String _errorText = error.toString();
			if(error.getRequestStatusCode() == -1)
			{
				_error 		= 100;
				_errorText	= "Internet connection error";
			}
			
			final int errorCodeFinal 		= _error;
			final String errorStringFinal	= _errorText;
			
        	SocialManager.mGLSurfaceView.queueEvent(new UserDetailsErrorTask(UserDetailsCallback.this, callback_address,errorCodeFinal,errorStringFinal));
        }
    	else 
        {
    		String str="";
    		final GraphObject go = response.getGraphObject();
         	
         	if (go != null)
         	{
         		SocialManager.LogD("Got the user details.");
				
				str=SocialManager.addUserData(str, go, "first_name");
				str=SocialManager.addUserData(str, go, "last_name");

				// With _type 1, only the two name fields are sent. With 2 or more, the token and
				// every field below are appended after them.
				if(SocialManager._type>1)
				{
					str=str+"token"+";"+session.getAccessToken()+";";
					
					str=SocialManager.addUserData(str, go, "id");
					str=SocialManager.addUserData(str, go, "email");
					str=SocialManager.addUserData(str, go, "gender");
					str=SocialManager.addUserData(str, go, "username");
					
					JSONObject location = (JSONObject) go.getProperty("location");
			        boolean addFlag = false;//To maintain ; separator if 'name' key is missing in location JSONObject
			        // The location key is written even when there is no location object.
			        str=str+"location"+";";
			        if (location != null) {
			            if (location.has("name")) {
			                try {
			                    str=str+location.getString("name")+";";
			                    addFlag = true;
			                } catch (JSONException e) {
			                    e.printStackTrace();
			                }
			            }
			        }
			        // Example: with no location name, the string gets location;; and then
			        // continues with hometown.
			        if(!addFlag)    str=str+";";
			        
			        addFlag = false;
			        str=str+"hometown"+";";
			        // Hometown follows the same rule and writes either hometown;<name>; or
			        // hometown;; when no name is found.
			        JSONObject hometown= (JSONObject) go.getProperty("hometown");
			        if (hometown != null)
			        {
			            if (hometown.has("name"))
			            {
			                try {
			                    str+=hometown.getString("name")+";";
			                    addFlag = true;
			                } catch (JSONException e) {
			                    e.printStackTrace();
			                }
			            }
			        }
			        if(!addFlag)   	str=str+";";
		        }
				final String answerString=str;
				
				// The data may hold the access token, so it is not logged
				SocialManager.LogD("User Data received.");
				
				SocialManager.mGLSurfaceView.queueEvent(new UserDetailsSuccessTask(UserDetailsCallback.this,answerString,callback_address));
			}
        }
    }
}
