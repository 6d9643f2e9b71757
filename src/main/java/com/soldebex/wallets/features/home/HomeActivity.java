/*
 * Hosts four bottom tabs (wallet, news, markets, me) by keeping one fragment per tab in a single
 * container, and switches tabs by hiding and showing fragments instead of replacing them. initData
 * gets the fragment manager and may open the create-or-import wallet screen. It then finds or
 * creates the tab fragments and builds the tab bar, whose selections go through selectTab to
 * showFragment. On each resume with a network connection, the server's version string is compared
 * with the installed one; a newer version brings up a dialog that leads either to the store page
 * or to a direct download, depending on the build channel. Back needs two presses within two
 * seconds to exit, and activity results and a news-tab request travel over the event bus.
 */
package com.soldebex.wallets.features.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.soldebex.wallets.R;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.NetworkMonitor;
import com.soldebex.wallets.util.PrefsHelper;
import com.soldebex.wallets.util.ToastUtils;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.dto.UpdateInfo;
import com.soldebex.wallets.eventbus.BindEventBus;
import com.soldebex.wallets.eventbus.Event;
import com.soldebex.wallets.eventbus.EventCode;
import com.soldebex.wallets.eventbus.EventBusUtils;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.features.create.CreateOrImportWalletActivity;
import com.soldebex.wallets.features.markets.MarketsTabFragment;
import com.soldebex.wallets.features.me.MeTabFragment;
import com.soldebex.wallets.features.news.NewsTabFragment;
import com.soldebex.wallets.vo.HomeTabEntity;
import com.soldebex.wallets.widget.CommonDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.meituan.android.walle.WalleChannelReader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.Timed;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

@BindEventBus
public class HomeActivity extends BaseActivity {

    /**
     * Assigned by HomeActivity_ViewBinding from the view with id bottom_tab.
     */
    @BindView(R.id.bottom_tab)
    CommonTabLayout mTabLayout;

    private Fragment walletFragment;
    private Fragment newsFragment;
    private Fragment marketsFragment;
    private Fragment meFragment;

    /**
     * The visible tab fragment, null until the first showFragment call; it is compared by
     * reference, so selecting the same fragment again commits nothing.
     */
    private Fragment currentFragment;

    private FragmentManager fragmentManager;

    /**
     * One subject serves the double-back exit: the first press subscribes to it and every later
     * press emits into it.
     */
    private PublishSubject<Integer> backPressSubject = PublishSubject.create();

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    private String[] tabTitles;

    /**
     * Indexed in step with tabTitles and tabSelectedIcons, and the order must match the positions
     * handled in selectTab.
     */
    private int[] tabIcons = {
            R.drawable.ic_tab_wallte,
            R.drawable.ic_tab_news,
            R.drawable.ic_tab_markets,
            R.drawable.ic_tab_me
    };

    private int[] tabSelectedIcons = {
            R.drawable.ic_tab_wallet_selected,
            R.drawable.ic_tab_news_selected,
            R.drawable.ic_tab_markets_selected,
            R.drawable.ic_tab_me_selected
    };

    /**
     * Holds the version-check and back-press subscriptions so onDestroy can dispose them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes the activities already in the task, so Home
        // becomes its root and back from here leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Set before createFragments and initTabs, which both use it.
        fragmentManager = getSupportFragmentManager();

        // When the create-or-import screen hasn't been shown yet, it is launched on top, and Home
        // still builds its tabs underneath.
        if (!PrefsHelper.isCreateOrImportShown()) {
            CreateOrImportWalletActivity.start(this);
        }

        createFragments();
        initTabs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    void checkNewVersion() {
        // Skipped when offline; because onResume calls this method, the check runs again on each
        // later resume.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            return;
        }

        // The request runs on the io scheduler and its result is handled on the main thread, where
        // showUpdateDialog uses the fragment manager.
        Disposable disposable = ApiClient.getInstance().createService(VersionApi.class).checkNewVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showUpdateDialog(result), e -> onLoadError(e));
        disposables.add(disposable);
    }

    private void showFragment(Fragment showFragment) {
        // Null fragments and the fragment already shown are ignored, so repeated selections of one
        // tab cost nothing.
        if (showFragment == null || currentFragment == showFragment) {
            return;
        }

        FragmentTransaction transaction = Objects.requireNonNull(fragmentManager).beginTransaction();

        if (currentFragment == null) {
            if (showFragment.isAdded()) {
                transaction.show(showFragment);
            } else {
                // The class-name tag is what createFragments looks up after the activity is
                // recreated, so restored fragments are reused instead of being added twice.
                transaction.add(R.id.container, showFragment, showFragment.getClass().getName());
            }
        } else {
            if (showFragment.isAdded()) {
                // Other tab fragments stay added but hidden, so they keep their views and state
                // across tab switches.
                transaction.hide(currentFragment).show(showFragment);
            } else {
                transaction.hide(currentFragment).add(R.id.container, showFragment, showFragment.getClass().getName());
            }
        }
        currentFragment = showFragment;

        // commitAllowingStateLoss does not throw when called after state has been saved, for
        // example from an event or a dialog callback; the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are rebroadcast on the event bus, so subscribers can read requestCode,
        // resultCode and data.
        EventBusUtils.sendEvent(new Event<>(EventCode.HOME_ACTIVITY_RESULT,
                new Event.HomeActivityResult(requestCode, resultCode, data)));
    }

    @Override
    public void onBackPressed() {
        exitOnDoubleBack();
    }

    // The first back press starts timing; the next one exits if it comes within two seconds
    private void exitOnDoubleBack() {
        // hasObservers is false only before the first press; that press subscribes and starts the
        // clock, since timeInterval measures the first item from the moment of subscription.
        if (!backPressSubject.hasObservers()) {
            Disposable disposable = backPressSubject.timeInterval()
                    .subscribe(t -> {
                        checkDoubleBack(t);
                    });
            disposables.add(disposable);

            ToastUtils.showToast(this, R.string.click_back_twice_to_exit);
        } else {
            // Every later press emits, and timeInterval reports the gap since the previous press,
            // or since subscription for the first one.
            this.backPressSubject.onNext(0);
        }
    }

    private void checkDoubleBack(Timed<Integer> time) {
        // time(SECONDS) truncates, so any gap under 2000 ms exits: 1.9 s gives 1 and exits, while
        // 2.3 s gives 2 and only shows the toast again, and the next press is then measured from
        // that one.
        if (time.time(TimeUnit.SECONDS) < 2) {
            // super.onBackPressed is called directly because this class's own override would only
            // restart the check.
            super.onBackPressed();
        } else {
            ToastUtils.showToast(this, R.string.click_back_twice_to_exit);
        }
    }

    private static void onLoadError(Throwable throwable) {

    }

    /**
     * Declared to throw so it can serve as the RxJava success consumer, whose accept may throw;
     * the dialog appears only when compareVersions finds the server version newer.
     */
    private void showUpdateDialog(Result<UpdateInfo> result) throws PackageManager.NameNotFoundException {
        UpdateInfo updateInfo = result.getData();

        // The offered version is compared with the installed one, part by part as numbers
        if (compareVersions(updateInfo.getVersion(), getPackageManager().getPackageInfo(getPackageName(), 0).versionName) > 0) {
            String cancelText = null;
            // The upgrade code picks the left button text: 1 gives an empty string, 2 gives the
            // localized cancel label, and any other value leaves it null.
            if (updateInfo.getUpgrade() == 1) {
                cancelText = "";
            } else if (updateInfo.getUpgrade() == 2) {
                cancelText = getString(R.string.cancel);
            }

            CommonDialog dialog = CommonDialog.newInstance(getString(R.string.new_version_reminder), updateInfo.getDescription(),
                    cancelText, getString(R.string.update))
                    .setContentGravity(Gravity.LEFT)
                    .setBtnRightListener(v -> {
                        onUpdateConfirm(result, v);
                    })
                    .setBtnLeftListener(v -> onUpdateCancel(v));

            // The dialog is shown only while the fragment manager is set.
            if (fragmentManager == null) {
                return;
            }

            dialog.show(fragmentManager, getClass().getName());
            // Made not cancelable, so back presses and taps outside don't dismiss it and the user
            // must pick a button.
            dialog.setCancelable(false);
        }
    }

    /** Positive when version a is newer than b: "1.10" is newer than "1.9", and a missing part counts as 0. */
    private static int compareVersions(String a, String b) {
        // Each dot-separated part goes through parseInt, so every part must be a plain integer;
        // Integer.compare returns the sign of the first part that differs, e.g. "2.0" against "2"
        // pads the right side with 0 and returns 0, while "1.2.1" against "1.2" returns 1.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static void onUpdateCancel(View view) {

    }

    private void onUpdateConfirm(Result<UpdateInfo> result, View view) {
        // getSource_link is the download URL, used only by the non-store channels.
        downloadUpdate(result.getData().getSource_link());
    }

    private void downloadUpdate(String source) {
        // The channel is read from the installed package by the Walle channel reader.
        String channel = WalleChannelReader.getChannel(this);

        // Builds without a channel or from Google Play are updated through the store
        if (TextUtils.isEmpty(channel) || channel.equals("GooglePlay")) {
            openMarketPage();
            return;
        }

        // Other channels fetch the file from source at once, since the user already confirmed in
        // the dialog, showing a notification and a progress dialog; setForceRedownload avoids
        // reusing an earlier downloaded file.
        AllenVersionChecker.getInstance()
                .downloadOnly(com.allenliu.versionchecklib.v2.builder.UIData.create().setDownloadUrl(source))
                .setDirectDownload(true)
                .setShowNotification(true)
                .setShowDownloadingDialog(true)
                .setShowDownloadFailDialog(false)
                .setForceRedownload(true)
                .setApkName("SoldeBex")
                .executeMission(this);
    }

    private void openMarketPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.soldebex.wallets"));
        startActivity(intent);
    }

    private void createFragments() {
        // After recreation the fragment manager restores the added fragments, so they are looked
        // up by the class-name tags that showFragment uses, and only the missing ones are created
        // new.
        walletFragment = fragmentManager.findFragmentByTag(WalletTabFragment.class.getName());
        newsFragment = fragmentManager.findFragmentByTag(NewsTabFragment.class.getName());
        marketsFragment = fragmentManager.findFragmentByTag(MarketsTabFragment.class.getName());
        meFragment = fragmentManager.findFragmentByTag(MeTabFragment.class.getName());

        if (walletFragment == null) {
            walletFragment = new WalletTabFragment();
        }

        if (newsFragment == null) {
            newsFragment = new NewsTabFragment();
        }

        if (marketsFragment == null) {
            marketsFragment = new MarketsTabFragment();
        }

        if (meFragment == null) {
            meFragment = new MeTabFragment();
        }
    }

    private void initTabs() {
        tabTitles = new String[]{
                getString(R.string.tab_wallet),
                getString(R.string.tab_news),
                getString(R.string.tab_markets),
                getString(R.string.tab_me)
        };

        for (int i = 0; i < tabTitles.length; i++) {
            // HomeTabEntity takes the title, then the selected icon, then the normal icon.
            tabEntities.add(new HomeTabEntity(tabTitles[i], tabSelectedIcons[i], tabIcons[i]));
        }

        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectTab(position);
            }

            // Reselecting the current tab does nothing.
            @Override
            public void onTabReselect(int position) {

            }
        });

        // The wallet tab is shown first.
        showFragment(walletFragment);
    }

    private void selectTab(int position) {
        Fragment showFragment;

        switch (position) {
            case 0:
                showFragment = walletFragment;
                break;
            case 1:
                showFragment = newsFragment;
                break;
            case 2:
                showFragment = marketsFragment;
                break;
            case 3:
                showFragment = meFragment;
                break;
            default:
                // Positions outside 0 to 3 change nothing.
                return;
        }

        showFragment(showFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing ends the back-press subscription and any version request still in flight.
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkNewVersion();
    }

    @Subscribe
    public void toNewsTab(Event event) {
        // Every Event posted reaches this subscriber, so it acts only on TO_NEW_PAGE, which
        // HomeBreakingFragment sends when its news items are tapped.
        if (event.getCode() == EventCode.TO_NEW_PAGE) {
            // The tab bar index and the shown fragment are set separately, and showFragment
            // returns early if the news fragment is already current.
            mTabLayout.setCurrentTab(1);
            showFragment(newsFragment);
        }
    }
}
