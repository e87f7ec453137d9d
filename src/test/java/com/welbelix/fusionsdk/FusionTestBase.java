/*
 * Provides shared Robolectric setup for tests that talk to the local fusion server. Each test gets
 * a fresh server on port 18080, an activity, and a listener that records each callback as a name
 * followed by its arguments. await and awaitHeard poll, running queued main-looper tasks between
 * checks, because the SDK delivers results on the main thread while requests run elsewhere.
 */
package com.welbelix.fusionsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

import fusionserver.FusionServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the replacement fusion server at the configured address (the app's build version is 1,
 * so LATEST_VERSION 1 means no update) and records what the game's listener hears.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FusionTestBase {
    protected FusionServer server;
    protected Activity activity;
    /**
     * hear and find both lock the test object, so adding and searching results do not interleave.
     */
    protected final List<String> heard = new ArrayList<String>();

    /**
     * A subclass can return a higher number to make the server report a newer version.
     */
    protected int latestVersion() {
        return 1;
    }

    @Before
    public void startServer() throws Exception {
        // The arguments are the port, the latest version, and the version name, size and download
        // link the server gives for an update.
        server = new FusionServer(18080, latestVersion(), "2.0", "30MB", "http://127.0.0.1:18080/download");
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Setting the listener directly lets tests that skip init, such as the refused pay, still
        // receive results.
        UsLocalSaveHelper.getInstance().setUsListener(listener);
    }

    @After
    public void stopServer() {
        // Stopping the server frees the port for the next test's server.
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // fail throws and ends the loop, and its message lists everything heard so far.
            if (System.currentTimeMillis() > deadline) {
                fail("timed out; heard " + heard);
            }
            // Runs the tasks posted to the main looper, which holds the SDK's result callbacks;
            // otherwise they would not run while this thread waits.
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives the work threads and the server time between checks.
            Thread.sleep(10);
        }
    }

    /** Waits for the listener's next result whose name starts with prefix, and returns it. */
    protected String awaitHeard(final String prefix) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(prefix) != null;
            }
        });
        // Returns the earliest matching result; results are never removed, so a later wait for the
        // same prefix returns the same line at once.
        return find(prefix);
    }

    private synchronized String find(String prefix) {
        for (String line : heard) {
            if (line.startsWith(prefix)) {
                return line;
            }
        }
        return null;
    }

    private synchronized void hear(String name, Object... args) {
        // Arrays.toString gives forms such as "onPayFailed[3, 1, not logged in]", which the tests
        // compare against.
        heard.add(name + Arrays.toString(args));
    }

    /**
     * Each method records its own name followed by its arguments.
     */
    protected final FusionSDKListener listener = new FusionSDKListener() {
        public void onInitSuccess(String result) { hear("onInitSuccess", result); }
        public void onInitFailed(int where, int code, String msg) { hear("onInitFailed", where, code, msg); }
        public void onLoginSuccess(String result) { hear("onLoginSuccess", result); }
        public void onLoginFailed(int where, int code, String msg) { hear("onLoginFailed", where, code, msg); }
        public void onLogoutSuccess(String result) { hear("onLogoutSuccess", result); }
        public void onLogoutFailed(int where, int code, String msg) { hear("onLogoutFailed", where, code, msg); }
        public void onPaySuccess(String result) { hear("onPaySuccess", result); }
        public void onPayFailed(int where, int code, String msg) { hear("onPayFailed", where, code, msg); }
        public void onExitSuccess(String result) { hear("onExitSuccess", result); }
        public void onExtendSuccess(String result) { hear("onExtendSuccess", result); }
        public void onExtendFailed(int where, int code, String msg) { hear("onExtendFailed", where, code, msg); }
        public void onCallExtMethodSuccess(String method, String result) { hear("onCallExtMethodSuccess", method, result); }
        public void onCallExtMethodFailed(int where, String method, String msg) { hear("onCallExtMethodFailed", where, method, msg); }
    };
}
