/*
 * Parses the reply to a GET on one app request and hands the result to native code through one of
 * three queued tasks. A Graph error goes to an error task. A parsed reply goes to a success task
 * carrying the message, the sender, the receiver and the extra data. A thrown exception goes to an
 * exception task. Whatever the outcome, the finally block then calls SocialManager.deleteRequest
 * for the same ID, so the request is deleted after the read even when the read failed.
 */
package com.Norneren.KGlib;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

import java.util.Iterator;

import org.json.JSONObject;

class ReadRequestCallback implements Request.Callback {
    final ReadRequestTask task;
    private final long callbackAddress;
    private final String requestId;

    ReadRequestCallback(final ReadRequestTask task, final String requestId, final long callbackAddress) {
        this.task = task;
        this.requestId = requestId;
        this.callbackAddress = callbackAddress;
    }

    @Override
    public void onCompleted(final Response response) {
        try {
            final GraphObject graphObject = response.getGraphObject();
            final FacebookRequestError error = response.getError();
            if (error != null) {
                if (SocialManager.mEnableDebugLogs) {
                    Log.e("SocialManager", "Got error while processing in coming request. Returning back!");
                }
                Log.e("SocialManager", "Error = " + error.getErrorMessage());
                final String errorMessage = error.toString();
                SocialManager.mGLSurfaceView.queueEvent(new ReadRequestErrorTask(this, this.callbackAddress, errorMessage));
            }
            else if (graphObject != null) {
                final String message = (String)graphObject.getProperty("message");
                // A missing "to" or "from" object, or a missing field inside one, throws here and
                // ends in ReadRequestExceptionTask.
                final JSONObject receiver = (JSONObject)graphObject.getProperty("to");
                final String receiverId = receiver.getString("id");
                final JSONObject sender = (JSONObject)graphObject.getProperty("from");
                final String senderName = sender.getString("name");
                final String senderId = sender.getString("id");
                if (SocialManager.mEnableDebugLogs) {
                    Log.v("SocialManager", "Message = " + message);
                    Log.v("SocialManager", "Sender Name = " + senderName);
                }
                int requestType = 0;
                String resultBoundary = "";
                // The optional "data" property is JSON text held as a string, and it is parsed
                // here into an object.
                if (graphObject.getProperty("data") != null) {
                    final JSONObject dataObject = new JSONObject((String)graphObject.getProperty("data"));
                    if (SocialManager.mEnableDebugLogs) {
                        Log.v("SocialManager", "Data Object " + dataObject.toString());
                    }
                    final Iterator<String> keys = dataObject.keys();
                    // For example, data {"requestType":"1","level":"5"} sets requestType to 1 and
                    // gives "level;5;", because requestType itself is never added to the pair
                    // string.
                    while (keys.hasNext()) {
                        final String key = keys.next();
                        final String value = dataObject.getString(key);
                        if (key.equalsIgnoreCase("requestType")) {
                            // A requestType value that is not an integer throws
                            // NumberFormatException, which the catch block turns into an exception
                            // report.
                            requestType = new Integer(value);
                        }
                        else {
                            // Other entries are passed on as "key;value;" pairs
                            resultBoundary = String.valueOf(resultBoundary) + key + ";";
                            resultBoundary = String.valueOf(resultBoundary) + value + ";";
                        }
                        if (SocialManager.mEnableDebugLogs) {
                            Log.v("SocialManager", "<Key, Value> = <" + key + ", " + value + ">");
                        }
                    }
                }
                // Request types 0, 1 and 2 map to 706, 705 and 707. Any other value is passed on
                // as 0, and so does a request with no data property, because requestType then
                // keeps its initial 0 and maps to 706.
                int finalRequestType = 0;
                switch (requestType) {
                    case 0: {
                        finalRequestType = 706;
                        break;
                    }
                    case 1: {
                        finalRequestType = 705;
                        break;
                    }
                    case 2: {
                        finalRequestType = 707;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                SocialManager.mGLSurfaceView.queueEvent(new ReadRequestSuccessTask(this, this.callbackAddress, finalRequestType, message, senderId, senderName, receiverId, resultBoundary));
            }
        }
        catch (Exception exception) {
            String exceptionMessage = exception.toString();
            exception.printStackTrace();
            SocialManager.mGLSurfaceView.queueEvent(new ReadRequestExceptionTask(this, this.callbackAddress, exceptionMessage));
        }
        finally {
            SocialManager.deleteRequest(this.requestId);
        }
    }
}
