package com.Norneren.KGlib;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.EngineActivity;
import standin.FacebookStandIn;
import standin.ShadowSocialManager;

/** Starts the engine and Facebook stand-ins and SocialManager, as the engine does. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    EngineActivity engine;
    FacebookStandIn facebook;

    @Before
    public void start() throws Exception {
        engine = EngineActivity.start();
        facebook = new FacebookStandIn();
        SocialManager.init(engine, engine.view, FacebookStandIn.APP_ID, true);
    }

    @After
    public void stop() {
        facebook.close();
    }

    /** Runs until the work is done, then gives the native callbacks received so far. */
    static List<String> callbacks() {
        EngineActivity.settle();
        return ShadowSocialManager.calls;
    }

    /** The one native callback received since the last call. */
    static String answer() {
        List<String> calls = callbacks();
        assertEquals(calls.toString(), 1, calls.size());
        return calls.remove(0);
    }

    void answerDialog(String how) throws Exception {
        EngineActivity.settle();
        facebook.answer(engine, how);
    }

    void login() throws Exception {
        SocialManager.login(false, 1);
        answerDialog("accept");
        assertEquals("nativeFBSessionRequestComplete[1, 200, Login Success!, 5]", answer());
    }
}
