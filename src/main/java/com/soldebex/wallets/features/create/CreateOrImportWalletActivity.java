/*
 * Hosts the create or import wallet navigation graph and, on creation, removes wallets that were
 * left without a name. onCreate sets the layout, then finds the NavController and subscribes a
 * cleanup that deletes each unnamed wallet's keystore file and then its repository rows, logging
 * the count. Back presses on the mnemonic generation screen are posted as an event instead of
 * popping the back stack.
 */
package com.soldebex.wallets.features.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.NavDestination;

import com.soldebex.wallets.R;
import com.soldebex.wallets.chain.eth.WalletManager;
import com.soldebex.wallets.eventbus.Event;
import com.soldebex.wallets.eventbus.EventCode;
import com.soldebex.wallets.eventbus.EventBusUtils;
import com.soldebex.wallets.persistence.WalletEntity;
import com.soldebex.wallets.persistence.WalletRepository;
import com.soldebex.wallets.util.LocaleHelper;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

/**
 * 创建或导入钱包.
 */
public class CreateOrImportWalletActivity extends AppCompatActivity {

	private WalletRepository walletDao;
	private NavController navController;
	private CompositeDisposable disposables = new CompositeDisposable();

	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is wrapped by LocaleHelper.applyLanguage before the activity uses it.
		super.attachBaseContext(LocaleHelper.applyLanguage(newBase));
	}

	@Override
	public void onBackPressed() {
		NavDestination currentDestination = navController.getCurrentDestination();
		if (currentDestination == null) {
			super.onBackPressed();
			return;
		}
		// On the mnemonic generation screen the default back action is skipped and a
		// KEY_BACK_PRESSED event is posted, leaving the response to its subscribers.
		if (currentDestination.getId() != R.id.generateMnemonicFragment) super.onBackPressed();
		else
			EventBusUtils.sendEvent(new Event<>(EventCode.KEY_BACK_PRESSED, new Event.GenerateMnemonicBackPressed()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_import_wallet);
		initNavController();
	}

	private void initNavController() {
		// Must run after setContentView, because the nav host fragment is part of that layout.
		navController = Navigation.findNavController(this, R.id.nav_host_fragment);
		subscribeCleanup();
	}

	@Override
	public boolean onSupportNavigateUp() {
		return navController.navigateUp();
	}

	public static void start(Context context) {
		Intent starter = new Intent(context, CreateOrImportWalletActivity.class);
		context.startActivity(starter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (disposables != null) {
			disposables.clear();
		}
	}

	private Integer deleteUnusedData(List<WalletEntity> unnamedWallets) {
		for (WalletEntity wallet : unnamedWallets) {
			File walletKeystoreFile = WalletManager.getWalletFile(wallet.getFileName());
			// Null or missing files are skipped; the rows are removed either way.
			if (walletKeystoreFile != null && walletKeystoreFile.exists()) {
				walletKeystoreFile.delete();
			}
		}
		return walletDao.deleteWallets(unnamedWallets);
	}

	private static void logDeletedCount(Integer integer) {
		Logger.d("删除了 " + integer + " 条无用数据");
	}

	private void subscribeCleanup() {
		// walletDao is created here, before the subscription, because deleteUnusedData uses it
		// when the map step runs.
		walletDao = new WalletRepository();
		Disposable disposable = walletDao
				.getUnnamedWallets()
				.map(CreateOrImportWalletActivity.this::deleteUnusedData)
				.subscribe(CreateOrImportWalletActivity::logDeletedCount, Throwable::printStackTrace);
		disposables.add(disposable);
	}


}
