/*
 * Drives FusionSDK as a game would, against EskyfunSDK and a local FusionServer. Each test checks
 * both the results the listener hears and what the server recorded. startAndLogin runs init, login
 * and a startGame role submission, and the pay and BI tests build on that state.
 */
package com.welbelix.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eskyfun.sdk.EskyfunSDK;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.Callable;

/** The game's entry point, against the channel SDK stand-in and the replacement server. */
public class FusionSDKTest extends FusionTestBase {
    /**
     * The same shared instance serves every test in this class.
     */
    private final FusionSDK sdk = FusionSDK.getInstance();

    private void startAndLogin() throws Exception {
        sdk.onCreate(activity);
        sdk.init(activity, new FsInitParams(), listener);
        // The expected payload is the server's init reply; the BI test later checks its creative
        // on a recorded event.
        assertEquals("onInitSuccess[{\"channelName\":\"channel-2001\",\"creative\":\"creative-1001-2001\"}]",
                awaitHeard("onInit"));
        sdk.login(activity);
        // Only the prefix is checked, so the other login fields may vary.
        assertTrue(awaitHeard("onLogin").startsWith("onLoginSuccess[{\"accountId\":\"100001\""));
        // This submission also counts toward the BI events that roleDataBiAndReportsReachTheServer
        // waits for.
        sdk.submitGameData(activity, "startGame",
                "{\"roleID\":\"r1\",\"roleName\":\"Ann\",\"serverID\":7,\"serverName\":\"S7\"}");
    }

    @Test
    public void payGoesThroughTheServersOrderToTheChannel() throws Exception {
        startAndLogin();
        // The amount 6 and the cpOrderId "cp-1" are what the server-side checks below look for.
        sdk.pay(activity, new FsPayParams(6, "gems", "60 gems", "101", "cp-1", "ext", 10));

        // where 2 marks the failure as coming from the channel adapter, so the server's order step
        // succeeded and the channel refused the charge afterward.
        assertEquals("onPayFailed[2, 24002, com.welbelix.fusionsdk101]", awaitHeard("onPay"));
        // Finding the order under the channel's bill number shows that the channel was charged
        // against the order the server created.
        String billNo = EskyfunSDK.getInstance().getLastPayment().getBillNo();
        JSONObject order = server.getOrders().get(billNo);
        assertEquals("6.00", order.getString("payMoney"));
        assertEquals("cp-1", order.getString("cpOrderId"));
    }

    @Test
    public void payWithARefusedOrderReachesOnPayFailed() throws Exception {
        sdk.onCreate(activity);
        // Skips init and login and clears the account ID, so the server refuses the order.
        UsLocalSaveHelper.getInstance().setAccountID("");
        sdk.pay(activity, new FsPayParams(6, "gems", "60 gems", "101", "cp-1", "ext", 10));

        // where 3 marks the server as the failing side, and the code and message are the server's
        // reply.
        assertEquals("onPayFailed[3, 1, not logged in]", awaitHeard("onPay"));
        // A refused order leaves nothing stored on the server.
        assertTrue(server.getOrders().isEmpty());
    }

    @Test
    public void roleDataBiAndReportsReachTheServer() throws Exception {
        startAndLogin();
        sdk.sendBiData(activity, "openShop", "{\"shop\":1}");
        sdk.reportExceptionData(activity, "NullPointerException", "at Game.run", "battle");
        // BI events and reports produce no listener result, so the test polls the server's records
        // instead.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count of four includes the three BI events caused by startAndLogin.
                return server.getReports().size() == 1 && server.getBiEvents().size() == 4;
            }
        });

        assertEquals("S7", server.getRoles().get("r1").getString("serverName"));
        JSONObject report = server.getReports().get(0);
        // The report's data field holds JSON text, so it is parsed a second time to read errTag.
        assertEquals(FusionSDK.EVENT_EXCEPTION_DATA, report.getInt("eventCode"));
        // The last argument of reportExceptionData arrives as errTag.
        assertEquals("battle", new JSONObject(report.getString("data")).getString("errTag"));
        // login, startGame, roleSubmitted, then the game's own event
        JSONObject bi = server.getBiEvents().get(3);
        assertEquals("openShop", bi.getString("event"));
        assertEquals("creative-1001-2001", bi.getString("creative"));
    }

    @Test
    public void logoutAndExtensionMethodsGoToTheAdapter() throws Exception {
        sdk.onCreate(activity);
        // The name and the supported methods come from the configured adapter, so init is not
        // needed first.
        assertEquals("tianyougp", sdk.getSdkName());
        assertTrue(sdk.isSupportMethod("share2Facebook"));
        sdk.login(activity);
        // Waits for login to finish so that the logout follows a completed login.
        awaitHeard("onLoginSuccess");
        sdk.logout(activity);
        sdk.callExtMethod(activity, "share2Facebook");

        assertEquals("onLogoutSuccess[]", awaitHeard("onLogout"));
        // postId is a number chosen on the channel side, so only its digits are matched.
        assertTrue(awaitHeard("onCallExtMethod").matches("onCallExtMethodSuccess\\[share2Facebook, \\{postId:\\d+\\}\\]"));
    }
}
