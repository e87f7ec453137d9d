/*
 * Tests the channel adapter that AdapterFactory builds, driving it over the EskyfunSDK stub and
 * the in-memory FusionServer. Each test checks one or more of three things: the listener results
 * held in heard (compared as name[arguments] strings), the calls the stub records in its reports
 * list, and the state the server keeps. A fresh adapter is made before every test with the shared
 * activity as its app activity. The stub's paid flag and report list are static or singleton
 * state, so a test that changes the flag resets it in a finally block, and report checks look only
 * at the newest entries.
 */
package com.welbelix.fusionsdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.eskyfun.sdk.EskyfunSDK;
import com.t.common.PaymentParam;
import com.welbelix.fusionsdk.FusionTestBase;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.util.BiReporter;
import com.welbelix.fusionsdk.worker.RequestManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

/** The channel adapter's results reaching the game, over the channel SDK stand-in. */
public class AdapterTest extends FusionTestBase {
    private BaseAdapter adapter;

    @Before
    public void createAdapter() {
        // The cast lets the tests reach the after* result methods and the getters; if the factory
        // gave another type, every test would fail here.
        adapter = (BaseAdapter) AdapterFactory.createAdapter(activity);
        // Results are delivered through this activity; resultsWithNoAppActivity clears it to show
        // what is still heard without one.
        adapter.setAppActivity(activity);
    }

    private List<String> reports() {
        // The list lives on the stub singleton and is not cleared here, so it keeps entries from
        // earlier tests; callers read only its tail.
        return EskyfunSDK.getInstance().getReports();
    }

    private String lastReport() {
        // Throws IndexOutOfBoundsException when nothing has been reported yet.
        return reports().get(reports().size() - 1);
    }

    private FsOrderInfo order(String billNo) {
        // The price 6 comes back as the channel amount 6.0 and as the text "6.00", and goods id
        // "101" reaches the channel prefixed with the package name; billNo is the only argument
        // the tests vary.
        return new FsOrderInfo(6, "gems", "60 gems", "101", 1, billNo, "", "", 0, 10, "");
    }

    private String login() throws Exception {
        adapter.login(activity, "");
        // Returns the whole onLogin result string so callers can parse the JSON between the
        // brackets.
        return awaitHeard("onLogin");
    }

    @Test
    public void initSucceedsThroughTheServerOrFailsFromTheChannel() throws Exception {
        adapter.initSDK(activity);
        assertTrue(awaitHeard("onInit").startsWith("onInitSuccess"));
        // Without clearing, awaitHeard could match the earlier onInitSuccess instead of the
        // failure.
        heard.clear();
        adapter.afterInitSDKFailed(5, "no network");
        // The channel's code 5 and message are expected after failure type 2.
        assertEquals("onInitFailed[2, 5, no network]", awaitHeard("onInit"));
    }

    @Test
    public void loginStoresTheServersAccount() throws Exception {
        String result = login();
        // Strips the leading "onLoginSuccess[" and the final "]", leaving only the JSON object.
        JSONObject heardLogin = new JSONObject(result.substring("onLoginSuccess[".length(), result.length() - 1));
        // The server numbers a new account 100000 plus its account count plus 1, so the first
        // account of a fresh server is 100001.
        assertEquals("100001", heardLogin.getString("accountId"));
        assertEquals("100001", adapter.getLoginAccount());
        // The "guest-" prefix comes from the stub's popLoginView, which makes a random user for
        // each login.
        assertTrue(adapter.getSDKApaterUid().startsWith("guest-"));
        assertEquals(adapter.getSDKApaterUid(), heardLogin.getString("sdkUid"));
        // Because each stub login has a new random user id, the server always sees a new account
        // here.
        assertEquals(Boolean.TRUE, adapter.getUsLoginExts().get("isNew"));
        assertEquals("login", server.getBiEvents().get(0).getString("event"));
    }

    @Test
    public void loginFailures() throws Exception {
        adapter.afterLoginSDKFailed(7, "cancelled");
        assertEquals("onLoginFailed[2, 7, cancelled]", awaitHeard("onLogin"));
        heard.clear();
        adapter.afterLoginSDK(BaseAdapter.getApiLoginAccount("ann", "42", ""));
        // The server's refusal (its code 1 and message) is expected under failure type 3, unlike
        // the channel failure above, which had type 2.
        assertEquals("onLoginFailed[3, 1, token and user id required]", awaitHeard("onLogin"));

        final List<String> answers = new ArrayList<String>();
        // With a callback given, the test expects the server's code and message to arrive there.
        adapter.afterLoginSDK(activity, BaseAdapter.getApiLoginAccount("ann", "42", ""), "", new IAdapterCallback() {
            public void onCallback(int code, String message, Map<String, Object> map) {
                answers.add(code + " " + message);
            }
        });
        // The request answers on another thread, so the test polls rather than reading the list at
        // once.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return answers.size() == 1;
            }
        });
        assertEquals("1 token and user id required", answers.get(0));
    }

    @Test
    public void paidPaymentAndWhatTheChannelReceives() throws Exception {
        GameRoleInfo role = GameRoleInfo.getInstance("startGame", "{\"roleID\":\"r1\",\"roleName\":\"Ann\",\"serverID\":7}");
        // The flag is static on the stub and is read when paymentDefault is called, so it is set
        // before pay and reset in finally to keep later tests unpaid.
        EskyfunSDK.setPaymentPaid(true);
        try {
            adapter.pay(activity, order("FS1-9"), role, new JSONObject());
            assertEquals("onPaySuccess[]", awaitHeard("onPay"));
        } finally {
            EskyfunSDK.setPaymentPaid(false);
        }
        PaymentParam payment = EskyfunSDK.getInstance().getLastPayment();
        // Goods id "101" with the package name in front becomes the channel item name.
        assertEquals("com.welbelix.fusionsdk101", payment.getItemName());
        // A delta of 0 demands exactly 6.0.
        assertEquals(6.0f, payment.getAmount(), 0f);
        assertEquals("FS1-9", payment.getBillNo());
    }

    @Test
    public void resultsWithNoAppActivity() {
        // With no app activity, the login failure is expected to be dropped and only the payment
        // failure heard.
        adapter.setAppActivity(null);
        adapter.afterLoginSDKFailed(7, "lost");
        adapter.afterPaySDKFailed(24002, "lost");
        assertEquals(1, heard.size());
        // The channel code 24002 is expected to be reported as 34002; the check runs without
        // waiting, so the result has to be heard synchronously.
        assertTrue(heard.get(0).startsWith("onPayFailed[2, 34002, "));
    }

    @Test
    public void payNotifyIsAcceptedOnlyForAnIssuedBill() throws Exception {
        // The server refuses orders for accounts that have not logged in, so a login must come
        // first.
        login();
        final List<Object> answers = new ArrayList<Object>();
        // The first entry in answers is the bill number the server issued; the notify answers
        // follow it.
        RequestManager.getInstance().orderRequest(activity, new FsPayParams(6, "gems", "", "101", "cp", "", 10),
                new IFusionRequestCallback() {
                    public void onFusionSDKRequestCallback(int code, String message, Map map) {
                        answers.add(map.get("billNo"));
                    }
                });
        IAdapterCallback callback = new IAdapterCallback() {
            public void onCallback(int code, String message, Map<String, Object> map) {
                answers.add(code + " " + message);
            }
        };
        await(new Callable<Boolean>() {
            public Boolean call() {
                return answers.size() == 1;
            }
        });
        String billNo = (String) answers.get(0);
        adapter.afterPayNotify(activity, order(billNo), new JSONObject().put("receipt", "r"), callback);
        // A bill number the server never issued gets its refusal, code 1.
        adapter.afterPayNotify(activity, order("FS-forged"), new JSONObject(), callback);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return answers.size() == 3;
            }
        });
        // Both notifies share one callback, so the order here assumes the answers arrive in the
        // order they were sent.
        assertEquals("[0 ok, 1 unknown billNo]", answers.subList(1, 3).toString());
        assertEquals("{\"receipt\":\"r\"}", server.getOrders().get(billNo).getString("notify"));

        // Without a callback, the refusal is expected to reach the listener as an onPayFailed
        // result with type 2 and the server's code 1.
        adapter.afterPayNotify(activity, order("FS-forged"), new JSONObject());
        assertEquals("onPayFailed[2, 1, unknown billNo]", awaitHeard("onPay"));
        heard.clear();
        adapter.afterPayNotify(activity, order(billNo), new JSONObject());
        assertEquals("onPaySuccess[]", awaitHeard("onPay"));
    }

    @Test
    public void roleDataReachesTheChannel() throws Exception {
        adapter.submitGameRoleInfo(activity, GameRoleInfo.getInstance("createRole",
                "{\"roleID\":\"r2\",\"roleName\":\"Bo\",\"roleCategory\":\"mage\",\"serverID\":3,\"serverName\":\"S3\",\"roleLevel\":1}"));
        assertEquals("createGameRole[3, S3, r2, Bo, mage]", lastReport());
        // Only roleID is given, yet server 3, name Bo, category mage and level 1 are expected,
        // carried over from the createRole submission.
        adapter.submitGameRoleInfo(activity, GameRoleInfo.getInstance("startGame", "{\"roleID\":\"r2\"}"));
        assertEquals("reportGameServer[3, S3]", reports().get(reports().size() - 2));
        assertEquals("roleReport[mage, 3, S3, r2, Bo, 1]", lastReport());
        // Only the level changes; every other field comes from the earlier submissions.
        adapter.submitGameRoleInfo(activity, GameRoleInfo.getInstance("levelUp", "{\"roleLevel\":2}"));
        assertEquals("roleLevelUpgrade[3, S3, r2, Bo, 2]", lastReport());
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Waits for the server side as well, since those submissions reach the server
                // asynchronously while the stub records synchronously.
                return server.getBiEvents().size() == 4 && server.getRoles().get("r2").getInt("roleLevel") == 2;
            }
        });
        assertEquals("roleSubmitted", server.getBiEvents().get(2).getString("event"));
    }

    @Test
    public void extensionMethods() throws Exception {
        // The text arguments are expected to be parsed into total 100, downloaded 40 and percent
        // 0.4.
        adapter.callExtMethod(activity, "onLoadingCDNResource", "g1", "v2", "100", "40", "0.4");
        assertEquals("onGameResourceLoading[g1, v2, 100, 40, 0.4]", lastReport());
        adapter.callExtMethod(activity, "onLoadingCDNResError", "timeout");
        assertEquals("onGameResourceLoadError[timeout]", lastReport());
        try {
            // "many" cannot be parsed as a number, so a NumberFormatException must escape
            // callExtMethod.
            adapter.callExtMethod(activity, "onLoadingCDNResource", "g1", "v2", "many");
            throw new AssertionError("a length that is not a number was taken");
        } catch (NumberFormatException expected) {
            // as the adapter's comment says, nothing on this path catches it
        }
        assertFalse(adapter.isSupportMethod("openShop"));

        adapter.callExtMethod(activity, "");
        // An empty method name is expected to fail with type 2, an empty name and the fixed
        // message.
        assertEquals("onCallExtMethodFailed[2, , 方法名不能为空]", awaitHeard("onCallExtMethod"));
    }

    @Test
    public void extendAndExit() throws Exception {
        // Code 0 is expected to count as success and any other code as failure type 2.
        adapter.afterExtendSDK(0, "ok");
        adapter.afterExtendSDK(3, "bad");
        adapter.afterExitSDK();
        awaitHeard("onExit");
        // The whole heard list is checked, so the three results must come in call order.
        assertEquals("[onExtendSuccess[ok], onExtendFailed[2, 3, bad], onExitSuccess[]]", heard.toString());
    }

    @Test
    public void onDestroyReleasesBiReporter() {
        BiReporter before = BiReporter.getInstance();
        adapter.onDestroy(activity);
        // onDestroy is expected to drop the singleton, so the next getInstance builds a new
        // reporter.
        assertNotSame(before, BiReporter.getInstance());
    }

    @Test
    public void moneyHasTwoDecimalsWhateverTheLocale() {
        Locale locale = Locale.getDefault();
        // German formatting uses a decimal comma; the expected strings use a point whatever the
        // default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("6.00", order("b").getPayMoneyString());
            // The double nearest 1.005 lies just below it, so 1.01 comes only from rounding its
            // shortest decimal text half up, not its exact binary value.
            assertEquals("1.01", new FsPayParams(1.005, "", "", "", "", "", 10).getPayMoneyString());
            // 0.1249 rounds down to 0.12.
            assertEquals("0.12", new FsPayParams(0.1249, "", "", "", "", "", 10).getPayMoneyString());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
