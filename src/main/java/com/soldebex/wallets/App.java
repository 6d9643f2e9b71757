/*
 * Application entry point that registers the default pull-to-refresh header and footer factories
 * when the class loads and keeps a static reference to itself. It also gives the wallet core its
 * keystore directory. In the main process it turns on logging and Stetho, makes itself the
 * WalletManager storage, and starts a wallet scan on an RxJava io thread. The scan's subscription
 * is kept so it can be disposed when memory runs low.
 */
package com.soldebex.wallets;

import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.soldebex.walletcore.wallet.KeystoreStorage;
import com.soldebex.walletcore.wallet.WalletManager;
import com.soldebex.wallets.util.LocaleHelper;
import com.soldebex.wallets.widget.RefreshLayoutFooter;
import com.facebook.stetho.Stetho;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class App extends Application implements KeystoreStorage {

    static {
        // The static block runs once per process when the class is loaded, so every
        // SmartRefreshLayout created afterwards gets these factories.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, refreshLayout) -> createRefreshHeader(context, refreshLayout));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, refreshLayout) -> createRefreshFooter(context, refreshLayout));
    }

    private static App instance;
    private Disposable disposable;

    public static App getInstance() {
        return instance;
    }


    private static RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout) {
        // The header is drawn over the list, and the content is not moved down while the user
        // pulls.
        refreshLayout.setEnableHeaderTranslationContent(false);
        return new MaterialHeader(context).setColorSchemeColors(android.R.color.black);
    }

    private static RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshLayout) {
        return new RefreshLayoutFooter(context);
    }

    /**
     * Reads /proc/<pid>/cmdline, which holds NUL-separated arguments. trim() strips the trailing
     * NUL padding because NUL falls below the space character. The method returns null if the file
     * can't be read.
     */
    private static String readProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();

        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    private static void logWalletInit(String message) {
        Logger.d("initWalletManage " + message);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped before anything else uses it, so resources resolve in the
        // language chosen through LocaleHelper.
        super.attachBaseContext(LocaleHelper.applyLanguage(base));
    }

    @Override
    public File getKeystoreDir() {
        // Keystore files are stored in the app-private files directory.
        return getFilesDir();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is assigned before the process check, so getInstance() also works in
        // secondary processes, where the rest of the setup is skipped.
        instance = this;
        // Only initialize in the main process
        final String packageName = getPackageName();
        final String processName = readProcessName(Process.myPid());
        // If the name can't be read (null), setup continues as if this were the main process.
        // Processes such as "package:remote" return early.
        if (processName != null && !processName.equals(packageName)) {
            return;
        }

        initLogger();
        Stetho.initializeWithDefaults(this);
        initWalletManager();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Disposing ends the subscription, so a scan that has not finished will never log its
        // result.
        if(null != disposable){
            disposable.dispose();
        }
    }

    /**
     * The method returns a fixed non-null string because an RxJava 2 Single built with
     * fromCallable cannot emit null.
     */
    private static String scanWalletsTask() {
        WalletManager.scanWallets();
        return "success";
    }

    private void initWalletManager() {
        // The storage is assigned before subscribing, so it is already set when the background
        // scan starts.
        WalletManager.storage = this;
        disposable = Single.fromCallable(App ::scanWalletsTask)
                .subscribeOn(Schedulers.io())
                .subscribe(App ::logWalletInit,Throwable::printStackTrace);
    }

    private void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder().tag("WalletApp").build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Returning false for every priority silences all Logger output through this
                // adapter.
                return false;
            }
        });
    }

}
