/*
 * Turns the reply to the "me/apprequests" query into a comma-separated list of request IDs for
 * native code. An error maps to code 702, or to 100 when no HTTP status was received. A reply that
 * yields at least one ID maps to 703, and an empty list maps to 704. The result is queued through
 * SocialManager.mGLSurfaceView.queueEvent as an error or success task, and both report to
 * SocialManager.mIncomingCallback, not to an address held here.
 */
package com.Norneren.KGlib;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class IncomingRequestsCallback implements Request.Callback {
    final IncomingRequestsTask task;

    IncomingRequestsCallback(final IncomingRequestsTask task) {
        this.task = task;
    }

    @Override
    public void onCompleted(final Response response) {
        final FacebookRequestError error = response.getError();
        if (error != null) {
            SocialManager.LogE("Got error " + error.getErrorMessage());
            int responseCode = 702;
            String responseMessage = error.toString();
            if(error.getRequestStatusCode() == -1)
            {
                responseCode = 100;//"INTERNET_CONNECTION_ERROR"
                responseMessage = "incoming requests: Internet connection error";
            }
            SocialManager.mGLSurfaceView.queueEvent(new IncomingRequestsErrorTask(this, responseCode, responseMessage));
        }
        else {
            final GraphObject graphObject = response.getGraphObject();
            // A reply with neither an error nor a graph object queues nothing, so native code gets
            // no callback.
            if (graphObject != null) {
                final JSONArray incomingRequestIdsArray = (JSONArray)graphObject.getProperty("data");
                SocialManager.LogD("Incoming Request IDs Array = " + incomingRequestIdsArray);
                String incomingIDs = "";
                // Entries with an empty id, or whose id lookup throws, are skipped, so no empty
                // slot or stray comma appears. For example, ids "111_9" and "222_9" give
                // "111,222".
                for (int responseLength = incomingRequestIdsArray.length(), i = 0; i < responseLength; ++i) {
                    try {
                        JSONObject singleObject = incomingRequestIdsArray.getJSONObject(i);
                        String incomingRequestId = singleObject.getString("id");
                        Log.e("SocialManager", "Request IDs = " + incomingRequestId);
                        if (incomingRequestId != null && !incomingRequestId.equals("")) {
                            if (incomingIDs.length() > 0) {
                                // The separator goes before each ID except the first.
                                incomingIDs = String.valueOf(incomingIDs) + ",";
                            }
                            // The id is "<requestId>_<userId>"; only the request part is passed on
                            final String[] array = incomingRequestId.split("_");
                            incomingIDs = String.valueOf(incomingIDs) + array[0];
                        }
                    }
                    catch (JSONException e) {
                       e.printStackTrace();
                    }
                }
                // The code depends only on whether any ID survived the loop, not on how many
                // entries the reply held.
                int responseCodeValue = 704;//"NO_NEW_INCOMING_REQUESTS"
                String responseMessageString = "No, new incoming request.";
                if (incomingIDs.length() > 0) {
                    responseCodeValue = 703;//"SUCCESS"
                    responseMessageString = "Success!";
                }
                SocialManager.mGLSurfaceView.queueEvent(new IncomingRequestsSuccessTask(this, responseCodeValue, incomingIDs, responseMessageString));
            }
        }
    }
}
