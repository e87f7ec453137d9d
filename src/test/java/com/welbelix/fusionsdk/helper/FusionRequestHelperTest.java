/*
 * Tests FusionRequestHelper's init, game data submission and background reports against the
 * in-memory FusionServer, using Robolectric shadows to read alert dialogs and started intents.
 * Submission results appear as alert dialog tips, so a test resets the latest-dialog record before
 * each step and polls until a new dialog appears. Init results and report results reach the shared
 * listener and are compared as name[arguments] strings. The update test replaces the shared server
 * with one on the same port that advertises a newer version.
 */
package com.welbelix.fusionsdk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.welbelix.fusionsdk.FusionTestBase;
import com.welbelix.fusionsdk.entity.GameRoleInfo;

import fusionserver.FusionServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.concurrent.Callable;

/** Fusion server requests through FusionRequestHelper, against the replacement server. */
public class FusionRequestHelperTest extends FusionTestBase {

    /**
     * Matches any recorded dialog, so the caller must reset ShadowAlertDialog first or an earlier
     * dialog would satisfy the wait at once.
     */
    private AlertDialog awaitDialog() throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String submitAndAwaitTip(String metric, String json) throws Exception {
        ShadowAlertDialog.reset();
        FusionRequestHelper.submitGameData(activity, GameRoleInfo.getInstance(metric, json));
        AlertDialog dialog = awaitDialog();
        // Returns "title / message", the form the submission tests compare against.
        return shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage();
    }

    @Test
    public void initReportsAndStoresTheChannel() throws Exception {
        FusionRequestHelper.init(activity, listener);
        // The server names the channel "channel-" plus the channel id and the creative "creative-"
        // plus the game id and the channel id, so these values show game id 1001 and channel id
        // 2001.
        assertEquals("onInitSuccess[{\"channelName\":\"channel-2001\",\"creative\":\"creative-1001-2001\"}]",
                awaitHeard("onInit"));
        assertEquals("channel-2001", UsLocalSaveHelper.getInstance().getChannelName());
        assertEquals("creative-1001-2001", UsLocalSaveHelper.getInstance().getBiCreative());
    }

    @Test
    public void initOfAnOlderBuildOpensTheUpdateDialog() throws Exception {
        server.stop();
        // Same port as before, so the helper reaches the new server; with latest version 2, a
        // client build below 2 is told to update.
        server = new FusionServer(18080, 2, "2.0", "30MB", "http://127.0.0.1:18080/download");
        server.start();
        ShadowAlertDialog.reset();
        FusionRequestHelper.init(activity, listener);
        AlertDialog dialog = awaitDialog();

        assertEquals("FusionSDK 有新的版本啦！", shadowOf(dialog).getTitle());
        // The message is built from the server's version name and size.
        assertEquals("版本：2.0\n大小：30MB", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click is handled on the main looper, which has to run before the started intent can
        // be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18080/download", intent.getDataString());
        // No init result is expected on the update path.
        assertTrue(heard.isEmpty());
    }

    @Test
    public void initFailures() throws Exception {
        InitRequestCallback callback = new InitRequestCallback(activity, listener);
        // Code 0 with a versionStatus that is neither 0 nor 1 is expected to fail with 3 and
        // 11002, keeping the server message.
        callback.onFusionSDKRequestCallback(0, "ok", Collections.singletonMap("versionStatus", 5));
        callback.onFusionSDKRequestCallback(1, "refused", null);
        // Both results are checked without waiting, so the callback has to report synchronously.
        assertEquals("[onInitFailed[3, 11002, ok], onInitFailed[3, 11002, refused]]", heard.toString());

        heard.clear();
        server.stop();
        FusionRequestHelper.init(activity, listener);
        // With the server stopped, the failure has the same code, 11002, but the fixed network
        // error message.
        assertEquals("onInitFailed[3, 11002, 调用SDK的API函数发生网络错误]", awaitHeard("onInit"));
    }

    @Test
    public void submitGameDataIsRoutedByType() throws Exception {
        assertEquals("[Fusion] createRole 上报成功 / roleID: r9\nroleName: Bo",
                submitAndAwaitTip("createRole", "{\"roleID\":\"r9\",\"roleName\":\"Bo\"}"));
        assertEquals("Bo", server.getRoles().get("r9").getString("roleName"));
        assertEquals("createRole", server.getBiEvents().get(0).getString("event"));

        assertEquals("[Fusion] createRole 上报失败 / code:1, msg：roleID required",
                submitAndAwaitTip("createRole", "{\"roleID\":\"\"}"));

        // selectServer only shows the tip; payment is only logged; an unknown metric goes to BI
        assertEquals("[Fusion] selectServer 上报成功 / serverID: 3",
                submitAndAwaitTip("selectServer", "{\"serverID\":3}"));
        GameRoleInfo payment = GameRoleInfo.getInstance("payment", "{\"payMoney\":6.5}");
        assertEquals(6.5, payment.getPayMoney(), 0);
        FusionRequestHelper.submitGameData(activity, payment);
        FusionRequestHelper.submitGameData(activity, GameRoleInfo.getInstance("openShop", "{\"shop\":1}"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three BI events are expected: the first createRole, the payment and openShop.
                return server.getBiEvents().size() == 3;
            }
        });
        assertEquals("openShop", server.getBiEvents().get(2).getString("event"));
        // Only r9 is stored: the server refused the empty roleID, and neither selectServer nor the
        // other metrics add a role.
        assertEquals(1, server.getRoles().size());
    }

    @Test
    public void reportOfAnAccountTheServerDoesNotKnowIsALogout() throws Exception {
        UsLocalSaveHelper.getInstance().setAccountID("999");
        // Account 999 was never issued, so the server answers already_login "0", which is expected
        // to be heard as a logout.
        FusionRequestHelper.reportInBackground(activity, false, 1, "{}", listener);
        assertEquals("onLogoutSuccess[]", awaitHeard("onLogout"));
        // With the first argument false, the stored account is kept after the logout.
        assertEquals("999", UsLocalSaveHelper.getInstance().getAccountID());

        heard.clear();
        FusionRequestHelper.reportInBackground(activity, true, 2, "{\"k\":\"v\"}", listener);
        awaitHeard("onLogout");
        // With true, the stored account is cleared to an empty string.
        assertEquals("", UsLocalSaveHelper.getInstance().getAccountID());
        // The first argument of the call reaches the server as eventCode in the second recorded
        // report.
        assertEquals(2, server.getReports().get(1).getInt("eventCode"));
    }

    @Test
    public void isNotLoggedInOnlyForAlreadyLoginZero() {
        assertTrue(FusionRequestHelper.isNotLoggedIn("{\"already_login\":\"0\"}"));
        assertFalse(FusionRequestHelper.isNotLoggedIn("{\"already_login\":\"1\"}"));
        // Missing keys, empty text and text that is not JSON all count as logged in.
        assertFalse(FusionRequestHelper.isNotLoggedIn("{\"code\":0}"));
        assertFalse(FusionRequestHelper.isNotLoggedIn(""));
        assertFalse(FusionRequestHelper.isNotLoggedIn("not json"));
    }
}
