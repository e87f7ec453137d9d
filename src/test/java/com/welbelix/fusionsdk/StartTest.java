/*
 * Checks the start path without the server. It verifies that app start gave the configured client
 * ID to EskyfunSDK, that AdapterFactory builds and keeps the configured adapter, and that
 * SDKAdapterHelper reports init success and stores its callback. It also checks that the adapter
 * reads its config values. One test injects an upper-case SDK name under the Turkish locale and
 * checks that the name still finds the channel classes.
 */
package com.welbelix.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.eskyfun.sdk.EskyfunSDK;
import com.welbelix.fusionsdk.adapter.AdapterFactory;
import com.welbelix.fusionsdk.adapter.IAdapter;
import com.welbelix.fusionsdk.adapter.SDKtianyougpAdapter;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.SDKAdapterHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The start, the config and the adapter's creation. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * JUnit creates a new test object for each method, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void appStartInitsTheChannelSdkWithTheConfiguredClientId() {
        // The test starts nothing itself, so the client ID must have been set while Robolectric
        // created the application.
        assertEquals("demo-client", EskyfunSDK.getClientId());
    }

    @Test
    public void createAdapterBuildsTheConfiguredAdapter() {
        IAdapter adapter = AdapterFactory.createAdapter(activity);
        assertTrue(adapter instanceof SDKtianyougpAdapter);
        // createAdapter also stores the adapter, so getAdapter returns the same object.
        assertSame(adapter, AdapterFactory.getAdapter());
    }

    @Test
    public void aTurkishDeviceFindsTheChannelClassesOfAnUpperCaseSdkName() throws Exception {
        // a config naming "TIANYOUGP", kept as the last one read because these contexts have no assets
        Field config = FusionConfigParamsHelper.class.getDeclaredField("config");
        // setAccessible lets the test replace the private field that holds the parsed config.
        config.setAccessible(true);
        config.set(FusionConfigParamsHelper.getInstance(),
                new JSONObject("{\"sdkName\":\"TIANYOUGP\",\"sdkParams\":{\"clientId\":\"tr-client\"}}"));
        // Wraps the real base context and overrides only getAssets.
        Context noAssets = new ContextWrapper(RuntimeEnvironment.getApplication().getBaseContext()) {
            public AssetManager getAssets() {
                return null;
            }
        };
        Locale locale = Locale.getDefault();
        // Under the Turkish locale, lower-casing "TIANYOUGP" with the default locale gives
        // "tıanyougp" with a dotless ı, which would not match "tianyougp".
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            FusionApplication application = new FusionApplication();
            // Calling these by hand runs the app start with the wrapped context under the Turkish
            // locale.
            application.attachBaseContext(noAssets);
            application.onCreate();
            // The clientId from the injected sdkParams reached the channel SDK.
            assertEquals("tr-client", EskyfunSDK.getClientId());
            // An activity without assets as well, so createAdapter has to use the injected config.
            assertTrue(AdapterFactory.createAdapter(new Activity() {
                public AssetManager getAssets() {
                    return null;
                }
            }) instanceof SDKtianyougpAdapter);
        } finally {
            // Restores the locale and reloads the real config from the activity, so later tests
            // see the normal settings.
            Locale.setDefault(locale);
            FusionConfigParamsHelper.getInstance().setFusionConfig(activity);
        }
    }

    @Test
    public void helperCreatesTheAdapterAndReportsInitSuccess() {
        final List<String> heard = new ArrayList<String>();
        IAdapterHelperCallback callback = new IAdapterHelperCallback() {
            public void onInitSuccess(String msg) {
                heard.add("success " + msg);
            }

            public void onInitFailed(int where, int code, String msg) {
                heard.add("failed " + code);
            }
        };
        // Set before onCreate, because onCreate reports the init result through this callback.
        SDKAdapterHelper.getInstance().setHelperCallback(callback);
        SDKAdapterHelper.getInstance().onCreate(activity);

        // Exactly one success and no failure, carrying the message the helper sends.
        assertEquals("[success 初始化成功]", heard.toString());
        // The helper also saves its callback in UsLocalSaveHelper for later use.
        assertSame(callback, UsLocalSaveHelper.getInstance().getAdapterHelperCallback());
        assertTrue(AdapterFactory.getAdapter() instanceof SDKtianyougpAdapter);
    }

    @Test
    public void adapterReadsTheConfig() {
        IAdapter adapter = AdapterFactory.createAdapter(activity);
        assertEquals("tianyougp", adapter.getSdkName());
        // 1001 is the configured game ID, the same number that appears in the server's creative in
        // FusionSDKTest.
        assertEquals(1001, adapter.getGameID());
        assertEquals("demo-client", adapter.getSdkParam("clientId"));
        assertTrue(adapter.isDebugMode());
        // An absent key gives null instead of throwing.
        assertNull(adapter.getSdkParam("absent"));
    }
}
