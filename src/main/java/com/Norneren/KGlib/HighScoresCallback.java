/*
 * Turns the response of the app scores Graph request into one result for native code, keyed by
 * callbackAddress. An error maps to code 653, or to 100 when no HTTP status came back. A success
 * flattens each entry's score, user name and user id into one semicolon-delimited string. In both
 * cases the result is wrapped in a task and passed to SocialManager.mGLSurfaceView.queueEvent, so
 * the native call happens in that queued task and not here.
 */
package com.Norneren.KGlib;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HighScoresCallback implements Request.Callback
{
    final HighScoresTask task;
    private final long callbackAddress;
    
    HighScoresCallback(final HighScoresTask task, final long callbackAddress) {
        this.task = task;
        this.callbackAddress = callbackAddress;
    }
    
    @Override
    public void onCompleted(final Response response) {
        final FacebookRequestError error = response.getError();
        if (error != null) {
            Log.e("SocialManager", "Got error " + error.getErrorMessage());
            int responseCode = 653;
            String responseMessage = error.toString();
            // A request status code of -1 means no HTTP status was received, and it is reported as
            // a connection error instead of the raw error text.
            if(error.getRequestStatusCode() == -1)
            {
                responseCode = 100;//"INTERNET_CONNECTION_ERROR"
                responseMessage = "getFriends: Internet connection error";
            }
            SocialManager.mGLSurfaceView.queueEvent(new HighScoresErrorTask(this, this.callbackAddress, responseCode, responseMessage));
        }
        else {
            final JSONArray responseArray = (JSONArray)response.getGraphObject().getProperty("data");
            final int length = responseArray.length();
            String highScoreString = "";
            // Each entry appends "score;<n>;name;<name>;id;<id>;", so two entries give e.g.
            // "score;50;name;A;id;1;score;30;name;B;id;2;". A missing field throws and skips the
            // rest of that entry, but whatever was already appended stays and the loop goes on. An
            // empty data array yields "" and still counts as success.
            for (int i = 0; i < length; ++i) {
                try {
                    final JSONObject singleResponse = responseArray.getJSONObject(i);

                    final long userScore = singleResponse.getLong("score");
                    highScoreString = highScoreString + "score;" + userScore + ";";

                    final JSONObject userDetailObject = singleResponse.getJSONObject("user");
                    final String userName = userDetailObject.getString("name");
                    highScoreString = highScoreString + "name;" + userName + ";";
                    final String userId = userDetailObject.getString("id");
                    highScoreString = highScoreString + "id;" + userId + ";";
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            SocialManager.mGLSurfaceView.queueEvent(new HighScoresSuccessTask(this, this.callbackAddress, highScoreString));
        }
    }
}
