package com.Norneren.KGlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The rules and error paths that the jobs rest on. */
public class RulesTest extends JobTestBase {
    /**
     * Builds the expected friends callback for callback id 2 with code 651. Each entry is followed
     * by a semicolon and the list closes with "]", so friends("a", "b") gives
     * "nativeFBFriendsRequestComplete[2, 651, Friend Request - Success!, a;b;]", and friends()
     * leaves nothing between ", " and "]".
     */
    static String friends(String... names) {
        StringBuilder friends = new StringBuilder("nativeFBFriendsRequestComplete[2, 651, Friend Request - Success!, ");
        for (String name : names) {
            friends.append(name).append(";");
        }
        return friends.append("]").toString();
    }

    @Test
    public void friendsBySearchTypeAndWindow() throws Exception {
        login();
        // The third argument picks which friends answer: with 1 only entries marked installed;1
        // come back, with 2 only those marked installed;0, and 3 keeps two of the first group.
        SocialManager.getFriends(0, 0, 1, 2);
        assertEquals(friends("name;Bo Berg;id;2001;installed;1", "name;Cy Dahl;id;2002;installed;1",
                "name;Ed Fos;id;2004;installed;1", "name;Gu Hval;id;2006;installed;1"), answer());
        SocialManager.getFriends(0, 0, 2, 2);
        assertEquals(friends("name;Di Eik;id;2003;installed;0", "name;Fi Gran;id;2005;installed;0"), answer());
        SocialManager.getFriends(0, 0, 3, 2);
        assertEquals(friends("name;Bo Berg;id;2001;installed;1", "name;Ed Fos;id;2004;installed;1"), answer());
        // The server skips the first friends (offset); the window does not skip them again.
        SocialManager.getFriends(0, 1, 1, 2);
        assertEquals(friends("name;Cy Dahl;id;2002;installed;1", "name;Ed Fos;id;2004;installed;1",
                "name;Gu Hval;id;2006;installed;1"), answer());
        SocialManager.getFriends(3, 2, 3, 2);
        assertEquals(friends("name;Ed Fos;id;2004;installed;1"), answer());
        // With 2 as first argument the answer stops after two matches, Bo Berg and Cy Dahl,
        // although four installed friends exist.
        SocialManager.getFriends(2, 0, 1, 2);
        assertEquals(friends("name;Bo Berg;id;2001;installed;1", "name;Cy Dahl;id;2002;installed;1"), answer());
    }

    @Test
    public void userDetailsAskForEmailFirst() throws Exception {
        login();
        // With true the job first asks for the email permission through a sign-in dialog, so
        // nothing is reported yet and callback id 7 waits in mUserDetailCallback until that dialog
        // is answered.
        SocialManager.getUserDetails(true, 7);
        assertTrue(callbacks().isEmpty());
        assertEquals(7, SocialManager.mUserDetailCallback);
        answerDialog("accept");
        // The session's login callback also reports the updated token as a login.
        List<String> calls = callbacks();
        // Sorted in natural order so the check does not depend on which of the two callbacks
        // arrives first.
        calls.sort(null);
        assertEquals("[nativeFBSessionRequestComplete[1, 200, Login Success!, 5], "
                + "nativeFBUserDetailsRequestComplete[7, 211, Success, first_name;Alex;last_name;Tester;]]", calls.toString());
        assertTrue(Session.getActiveSession().getPermissions().contains("email"));
        // The stored callback id goes back to 0 once the details have been delivered.
        assertEquals(0, SocialManager.mUserDetailCallback);
    }

    @Test
    public void pageLike() throws Exception {
        // Before login() there is no active session; the job reports this with the same code 600
        // that it uses for the Graph error further down.
        SocialManager.checkPageLike("3001", 4);
        assertEquals("nativeFBPageLikeRequestComplete[4, 600, Session is not active.]", answer());
        login();
        SocialManager.checkPageLike("3002", 2);
        // A page that the user does not like gives 601 with its own message, distinct from the 600
        // used for both failures in this test.
        assertEquals("nativeFBPageLikeRequestComplete[2, 601, Oh! You don't like my page.]", answer());
        facebook.revokeTokens();
        SocialManager.checkPageLike("3001", 3);
        assertTrue(answer().startsWith("nativeFBPageLikeRequestComplete[3, 600, {HttpStatus: 400, errorCode: 190,"));
    }

    @Test
    public void incomingRequests() throws Exception {
        login();
        for (String id : Arrays.asList("11", "12", "13")) {
            SocialManager.deleteRequest(id);
        }
        // deleteRequest reports nothing; after these three deletes, the check below finds no
        // request and answers 704.
        assertTrue(callbacks().isEmpty());
        SocialManager.checkIncomingRequests(2);
        assertEquals("nativeIncomingRequestCallback[2, 704, , No, new incoming request.]", answer());
        facebook.revokeTokens();
        SocialManager.checkIncomingRequests(3);
        // Once the token is revoked, code 702 carries the Graph error text, with the third field
        // left empty.
        assertTrue(answer().startsWith("nativeIncomingRequestCallback[3, 702, , {HttpStatus: 400, errorCode: 190,"));
    }

    @Test
    public void readRequestByType() throws Exception {
        login();
        SocialManager.readRequest("12", 2);
        // The kind of request decides the code: request 12 gives 706 with empty data fields, while
        // 13 gives 707 with level;3; in both fields.
        assertEquals("nativeFacebookRequestReceived[2, 706, Help me!, 2002, Cy Dahl, 5, , , Success]", answer());
        SocialManager.readRequest("13", 3);
        assertEquals("nativeFacebookRequestReceived[3, 707, Beat my level, 2004, Ed Fos, 5, level;3;, level;3;, Success]", answer());
        assertEquals("[11_5]", facebook.requests.keySet().toString());
        // An unknown id fails both the read, which answers 700 with the Graph error, and the
        // delete, which is only logged under the SocialManager tag.
        SocialManager.readRequest("99", 4);
        assertTrue(answer().startsWith("nativeFacebookRequestReceived[4, 700, , , , , , , {HttpStatus: 400,"));
        assertTrue(ShadowLog.getLogsForTag("SocialManager").stream().anyMatch(l -> l.msg.equals("Cannot delete request ID = 99")));
    }

    @Test
    public void noHttpResponseAnswers100() throws Exception {
        login();
        facebook.stop();
        SocialManager.getUserDetails(false, 2);
        SocialManager.getFriends(0, 0, 0, 3);
        SocialManager.postScore(10, 4);
        SocialManager.deleteScore(5);
        SocialManager.getHighScores(6);
        SocialManager.postAchievement("a", 7);
        SocialManager.postMessage("m", 8);
        SocialManager.postStory("h", "c", "m", "d", "b", "l", 9);
        SocialManager.publishOpenGraphAction("s", "n", "o", "t", "d", "i", "b", "a", 10);
        SocialManager.postToFriendProfile("2001", 11);
        SocialManager.checkPageLike("3001", 12);
        SocialManager.checkIncomingRequests(13);
        List<String> calls = callbacks();
        // Sorted because the twelve jobs run in the background and their callbacks can arrive in
        // any order.
        calls.sort(null);
        assertEquals(Arrays.asList(
                "nativeAchievementCallback[7, 100, postAchievement: Internet connection error]",
                "nativeFBFriendsRequestComplete[3, 100, getFriends: Internet connection error, ]",
                "nativeFBHighScoreRequestComplete[6, 100, getFriends: Internet connection error, ]",
                "nativeFBMessageRequestComplete[4, 100, Internet connection error]",
                "nativeFBMessageRequestComplete[5, 100, deleteScore: Internet connection error]",
                "nativeFBMessageRequestComplete[8, 100, postMessage: Internet connection error]",
                "nativeFBMessageRequestComplete[9, 100, Internet connection error]",
                "nativeFBOGRequestComplete[10, 100, Internet connection error]",
                "nativeFBOGRequestComplete[11, 100, Internet connection error]",
                "nativeFBPageLikeRequestComplete[12, 100, Internet connection error]",
                "nativeFBUserDetailsRequestComplete[2, 100, Internet connection error, ]",
                "nativeIncomingRequestCallback[13, 100, , incoming requests: Internet connection error]"), calls);
    }

    @Test
    public void graphErrors() throws Exception {
        login();
        SocialManager.postMessage("", 2);
        assertTrue(answer().startsWith("nativeFBMessageRequestComplete[2, 400, {HttpStatus: 400, errorCode: 100,"));
        SocialManager.postAchievement("", 3);
        assertTrue(answer().startsWith("nativeAchievementCallback[3, 810, {HttpStatus: 400, errorCode: 100,"));
    }

    @Test
    public void loginCancelledOrAskingPublishPermissions() throws Exception {
        // login(false, 1) shows one sign-in dialog; cancelling it gives 201 with an empty last
        // field.
        SocialManager.login(false, 1);
        answerDialog("cancel");
        assertEquals("nativeFBSessionRequestComplete[1, 201, User canceled log in., ]", answer());
        // The Facebook app's cancel gives the session an exception with no message.
        new LoginStatusCallback(false, 3).call(Session.getActiveSession(), SessionState.CLOSED_LOGIN_FAILED,
                new FacebookOperationCanceledException());
        assertEquals("nativeFBSessionRequestComplete[3, 201, null, ]", answer());
        // With true the login needs two accepted dialogs: the first yields no callback, and only
        // the second reports 200 and leaves both publish permissions granted.
        SocialManager.login(true, 2);
        answerDialog("accept");
        assertTrue(callbacks().isEmpty());
        answerDialog("accept");
        assertEquals("nativeFBSessionRequestComplete[2, 200, Login Success!, 5]", answer());
        assertTrue(Session.getActiveSession().getPermissions().containsAll(Arrays.asList("publish_actions", "publish_stream")));
    }

    @Test
    public void webDialogsCancelledOrClosed() throws Exception {
        login();
        // Each row is a dialog answer and the callback it must produce. Rows 0 and 1 use the feed
        // post dialog, rows 2 and 3 the share dialog, and rows 4 and 5 the friend request dialog,
        // all with callback id 2. A request dialog closed with no values gives different text from
        // a cancelled one.
        String[][] cases = {
                {"cancel", "nativeFBMessageRequestComplete[2, 301, User Cancelled Message Publishing]"},
                {"close", "nativeFBMessageRequestComplete[2, 301, User Cancelled Message Publishing]"},
                {"cancel", "nativeShareDialogComplete[2, 802, User Cancelled Message Publishing]"},
                {"close", "nativeShareDialogComplete[2, 802, User Cancelled Message Publishing]"},
                {"cancel", "nativeRequestSentCallback[2, 501, User canceled sending request to friend., ]"},
                {"close", "nativeRequestSentCallback[2, 501, User cancelled sending request to friends., ]"}};
        for (int i = 0; i < cases.length; i++) {
            if (i < 2) {
                SocialManager.showPostDialog("feed", "name;n;", 2);
            } else if (i < 4) {
                SocialManager.showShareDialog("name;n;", 2);
            } else {
                SocialManager.sendRequestToFriends("message;m;to;2003;", 500, 501, 2);
            }
            answerDialog(cases[i][0]);
            assertEquals(cases[i][1], answer());
        }
        SocialManager.showPostDialog("nosuch", "name;n;", 3);
        answerDialog("accept");
        assertTrue(answer().startsWith("nativeFBMessageRequestComplete[3, 300, "));
        assertTrue(facebook.written.isEmpty());
    }

    @Test
    public void licenceNamesAndWebsite() {
        // Index 0 is unused because licence types start at 1; for example, type 3 must end with "
        // to Business licence to use this feature".
        String[] names = {"", "Basic", "Indie", "Business", "Enterprise"};
        for (int type = 1; type < names.length; type++) {
            SocialManager.showLicenceDialog(type, "postScore");
            String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
            assertTrue(message, message.endsWith(" to " + names[type] + " licence to use this feature"));
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button opens the publisher's website instead of reporting to the game, so
        // no callback follows.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(callbacks().isEmpty());
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.publisher.example?id=" + engine.getPackageName() + "&device=android", browser.getDataString());
        // The intent must carry FLAG_ACTIVITY_NEW_TASK, which Android needs when the starting
        // context is not an activity.
        assertTrue((browser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
