package com.renvito.mim;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import marketplace.MarketplaceServer;

import org.junit.After;

// Starts the marketplace stand-in on a free port and points the networking stand-in at it
abstract class MarketplaceTestBase {

    static final String DATA = "{sponsors: {en: [{id: 1, name: 'Week', price: '50', duration_day: '٧'},"
            + " {id: 2, name: 'Month', price: '150', duration_day: '30'}], ar: []},"
            + " terms: 'Be fair.', tokens: ['tok'], products: [{id: 7, sponsored: false}]}";

    MarketplaceServer server;

    void startServer(String json) throws IOException {
        server = new MarketplaceServer(0, json);
        System.setProperty("androidnetworking.base", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // Idles the main looper until the answer has arrived, for 5 s at most
    static void waitFor(BooleanSupplier arrived) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!arrived.getAsBoolean()) {
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
