package com.welbelix.fusionsdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eskyfun.sdk.EskyfunSDK;

import fusionserver.FusionServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the example game under Robolectric (the Android host here) against the replacement fusion
 * server and the channel SDK stand-in: mvn -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        FusionServer server = new FusionServer(18080, 1, "1.0", "30MB", "http://127.0.0.1:18080/download");
        server.start();
        try {
            ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
            long deadline = System.currentTimeMillis() + 15000;
            // helper init, server init, login, pay, share
            while (game.get().results < 5 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            game.pause().stop().destroy();
            System.out.println("[channel] " + EskyfunSDK.getInstance().getReports());
            System.out.println("[server] roles " + server.getRoles().keySet() + ", orders " + server.getOrders().keySet()
                    + ", BI events " + server.getBiEvents().size());
        } finally {
            server.stop();
        }
    }
}
