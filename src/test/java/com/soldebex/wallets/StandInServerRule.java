package com.soldebex.wallets;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;

import com.soldebex.wallets.persistence.WalletRepository;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import server.BackendServer;

/**
 * Starts the stand-in backend (and ETH node) in-process and points the app at it, as the phone's
 * settings would; creates Facebook's init provider, which Robolectric declares but doesn't start.
 * What outlives a test in the process is reset: the wallet database, the event bus with the
 * screens of earlier tests, and ButterKnife's one-click-per-frame flag.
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
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        WalletRepository repo = new WalletRepository();
        repo.deleteWallets(repo.getNamedWallets().blockingGet());
        repo.deleteWallets(repo.getUnnamedWallets().blockingGet());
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
