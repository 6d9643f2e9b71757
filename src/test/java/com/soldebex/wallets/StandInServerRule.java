package com.soldebex.wallets;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import server.BackendServer;

/**
 * Starts the stand-in backend (and ETH node) in-process and points the app at it, as the phone's
 * settings would; creates Facebook's init provider, which Robolectric declares but doesn't start.
 */
public class StandInServerRule extends ExternalResource {
    public BackendServer server;
    public String url;
    private final String dataDir;

    public StandInServerRule() {
        this("stubs/server/data");
    }

    /** Serves the seed data of another folder (a test's own copy). */
    public StandInServerRule(String dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    protected void before() throws Throwable {
        server = new BackendServer(dataDir).start(0);
        url = "http://localhost:" + server.port() + "/";
        System.setProperty("api.base.url", url);
        System.setProperty("eth.rpc.url", url);
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.soldebex.wallets.FacebookInitProvider");
    }

    @Override
    protected void after() {
        System.clearProperty("api.base.url");
        System.clearProperty("eth.rpc.url");
        server.stop();
    }

    /** Runs the main looper until the condition holds, letting the app's background threads work. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
