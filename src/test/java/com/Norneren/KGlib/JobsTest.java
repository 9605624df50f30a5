package com.Norneren.KGlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** One test a job, through SocialManager's entry points and the stand-ins. */
public class JobsTest extends JobTestBase {
    /** The params of the last thing a job wrote to the Graph stand-in at path. */
    JSONObject written(String path) throws Exception {
        // facebook.written keeps writes in order. The last one must be at path, so a job that
        // wrote elsewhere fails the test, and with nothing written get throws.
        JSONObject last = facebook.written.get(facebook.written.size() - 1);
        assertEquals(path, last.getString("path"));
        return last.getJSONObject("params");
    }

    @Test
    public void logIn() throws Exception {
        login();
    }

    @Test
    public void getFacebookUserID() throws Exception {
        SocialManager.getFacebookUserID(3);
        // Before login there is no open session, so the ID comes back empty without any Graph
        // request.
        assertEquals("nativeGetFacebookUserIDCallback[3, ]", answer());
        login();
        SocialManager.getFacebookUserID(2);
        assertEquals("nativeGetFacebookUserIDCallback[2, 5]", answer());
    }

    @Test
    public void getUserDetails() throws Exception {
        login();
        SocialManager.getUserDetails(false, 2);
        // With getEmailIDAlso false only the first and last name return, in key;value; form, with
        // code 211.
        assertEquals("nativeFBUserDetailsRequestComplete[2, 211, Success, first_name;Alex;last_name;Tester;]", answer());
    }

    @Test
    public void getFriends() throws Exception {
        login();
        SocialManager.getFriends(0, 0, 0, 2);
        assertEquals("nativeFBFriendsRequestComplete[2, 651, Friend Request - Success!, name;Bo Berg;id;2001;installed;1;"
                + "name;Cy Dahl;id;2002;installed;1;name;Di Eik;id;2003;installed;0;name;Ed Fos;id;2004;installed;1;"
                + "name;Fi Gran;id;2005;installed;0;name;Gu Hval;id;2006;installed;1;]", answer());
    }

    @Test
    public void postScore() throws Exception {
        login();
        SocialManager.postScore(1500, 2);
        assertEquals("nativeFBMessageRequestComplete[2, 1100, Success]", answer());
        SocialManager.getHighScores(3);
        // The posted 1500 appears with the user's name and ID 5, directly before the 1200 entry,
        // so the list runs from highest to lowest.
        assertTrue(answer().contains("score;1500;name;Alex Tester;id;5;score;1200;"));
    }

    @Test
    public void deleteScore() throws Exception {
        login();
        SocialManager.postScore(1500, 2);
        // This discards the post's answer so that the next answer() sees only the delete's
        // callback.
        answer();
        SocialManager.deleteScore(3);
        assertEquals("nativeFBMessageRequestComplete[3, 403, Success!]", answer());
        SocialManager.getHighScores(4);
        assertFalse(answer().contains("Alex Tester"));
    }

    @Test
    public void getHighScores() throws Exception {
        login();
        SocialManager.getHighScores(2);
        // With no score posted, only the friends' scores return, from 1200 down to 900.
        assertEquals("nativeFBHighScoreRequestComplete[2, 405, Got Score List - Success, "
                + "score;1200;name;Cy Dahl;id;2002;score;900;name;Bo Berg;id;2001;]", answer());
    }

    @Test
    public void postAchievement() throws Exception {
        login();
        SocialManager.postAchievement("https://game.example/first-win", 2);
        assertEquals("nativeAchievementCallback[2, 811, Achievement published for URL: https://game.example/first-win]", answer());
        // The URL comes back in the message and is written as the achievement param of
        // me/achievements.
        assertEquals("https://game.example/first-win", written("me/achievements").getString("achievement"));
    }

    @Test
    public void postPhoto() throws Exception {
        // A real 4x4 PNG is written first, because postPhoto decodes the file before the task is
        // queued.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        login();
        SocialManager.postPhoto(image.getPath(), "My best run", 2);
        assertEquals("nativePhotoPostCallback[2, 654, Success]", answer());
        JSONObject photo = written("me/photos");
        assertEquals("My best run", photo.getString("message"));
        // The uploaded photo param starts with the PNG signature, so image data, not the path, was
        // sent.
        assertTrue(photo.getString("photo").startsWith("\u0089PNG"));
    }

    @Test
    public void postMessage() throws Exception {
        login();
        SocialManager.postMessage("Hello", 2);
        assertEquals("nativeFBMessageRequestComplete[2, 401, Success!]", answer());
        assertEquals("Hello", written("me/feed").getString("message"));
    }

    @Test
    public void postStory() throws Exception {
        login();
        // The heading goes out as name, the badge icon as picture and the deep link as link.
        SocialManager.postStory("Level 3", "A record", "I did it", "Fast run", "https://game.example/badge.png", "https://game.example/l3", 2);
        assertEquals("nativeFBMessageRequestComplete[2, 304, Success]", answer());
        JSONObject story = written("me/feed");
        assertEquals("Level 3", story.getString("name"));
        assertEquals("https://game.example/badge.png", story.getString("picture"));
        assertEquals("https://game.example/l3", story.getString("link"));
    }

    @Test
    public void publishOpenGraphAction() throws Exception {
        login();
        SocialManager.publishOpenGraphAction("https://game.example/og/level3", "game", "level", "Level 3", "Done",
                "https://game.example/l3.png", "body", "beat", 2);
        // The post link carries a generated ID of the form 5_<digits>, which is replaced by 5_100
        // so the text can be compared.
        assertEquals("nativeFBOGRequestComplete[2, 901, Open graph story is published. You can browse story by using link. "
                + "http://www.facebook.com/5_100]", answer().replaceAll("5_\\d+", "5_100"));
        // The action path is me/namespace:actionType, and the object type "level" names the param
        // that holds serverAddress.
        assertEquals("https://game.example/og/level3", written("me/game:beat").getString("level"));
    }

    @Test
    public void postToFriendProfile() throws Exception {
        login();
        SocialManager.postToFriendProfile("2001", 2);
        // This shares the OG callback and code 901 with publishOpenGraphAction; the friend ID goes
        // to me as the profile param.
        assertTrue(answer().startsWith("nativeFBOGRequestComplete[2, 901, "));
        assertEquals("2001", written("me").getString("profile"));
    }

    @Test
    public void checkPageLike() throws Exception {
        login();
        SocialManager.checkPageLike("3001", 2);
        assertEquals("nativeFBPageLikeRequestComplete[2, 602, Hurray! You like my page.]", answer());
    }

    @Test
    public void checkIncomingRequests() throws Exception {
        login();
        SocialManager.checkIncomingRequests(2);
        // The three incoming request IDs arrive comma-joined, ahead of the message.
        assertEquals("nativeIncomingRequestCallback[2, 703, 11,12,13, Success!]", answer());
    }

    @Test
    public void readRequest() throws Exception {
        login();
        SocialManager.readRequest("11", 2);
        assertEquals("nativeFacebookRequestReceived[2, 705, Here is a gift, 2001, Bo Berg, 5, gift;5;, gift;5;, Success]", answer());
        assertFalse(facebook.requests.containsKey("11_5"));
    }

    @Test
    public void deleteRequest() throws Exception {
        login();
        // deleteRequest takes no callback address, so no callbacks arrive, and only request 12 is
        // removed.
        SocialManager.deleteRequest("12");
        assertTrue(callbacks().isEmpty());
        assertFalse(facebook.requests.containsKey("12_5"));
        assertTrue(facebook.requests.containsKey("11_5"));
    }

    @Test
    public void showPostDialog() throws Exception {
        login();
        // The key;value; string becomes the feed dialog's params; accepting gives 302, and the
        // caption appears in the feed write.
        SocialManager.showPostDialog("feed", "name;Level 3;caption;A record;", 2);
        answerDialog("accept");
        assertEquals("nativeFBMessageRequestComplete[2, 302, Message Published - Success!]", answer());
        assertEquals("A record", written("feed").getString("caption"));
    }

    @Test
    public void sendRequestToFriends() throws Exception {
        login();
        // The JSON in data has no ';', so it survives getBundle's split intact.
        SocialManager.sendRequestToFriends("message;Come and play;to;2003;data;{\"requestType\":\"1\"};", 500, 501, 2);
        answerDialog("accept");
        assertEquals("nativeRequestSentCallback[2, 501, Success, 2003]", answer());
        // This finds the stored request addressed to 2003 to check its message.
        JSONObject sent = facebook.requests.values().stream().filter(r -> r.optJSONObject("to").optString("id").equals("2003"))
                .findFirst().get();
        assertEquals("Come and play", sent.getString("message"));
        // Several recipients go comma-joined in "to" and come back in the same form.
        SocialManager.sendRequestToFriends("message;Come and play;to;2001,2003;", 500, 501, 3);
        answerDialog("accept");
        assertEquals("nativeRequestSentCallback[3, 501, Success, 2001,2003]", answer());
    }

    @Test
    public void showShareDialog() throws Exception {
        login();
        SocialManager.showShareDialog("name;My score;link;https://game.example/;", 2);
        answerDialog("accept");
        assertEquals("nativeShareDialogComplete[2, 801, Message Published - Success!]", answer());
        assertEquals("https://game.example/", written("feed").getString("link"));
    }

    @Test
    public void showLicenceDialog() {
        // No login is needed, since the licence dialog is shown locally without Facebook.
        SocialManager.showLicenceDialog(3, "postPhoto");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // With minLicenceType 3 the message names actionUsed and asks for the Business licence.
        assertEquals("This project is trying to use the feature [postPhoto] which is restricted by current licence. "
                + "You need to upgrade your account to Business licence to use this feature", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button dismisses the dialog and produces no native callback.
        assertTrue(callbacks().isEmpty());
        assertFalse(dialog.isShowing());
    }
}
