/*
 * Start screen of the wallet setup flow: it offers create, import or skip to the main page, and
 * navigates or closes the host activity accordingly.
 */
package com.soldebex.wallets.features.create;

import butterknife.OnClick;

import com.soldebex.wallets.R;
import com.soldebex.wallets.features.BaseFragment;
import com.soldebex.wallets.util.PrefsHelper;

/**
 * 创建或导入钱包.
 */
public class CreateOrImportWalletFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_create_or_import_wallet;
    }

    @Override
    public void loadData() {
        // Records in preferences that this screen has been shown, each time loadData runs.
        PrefsHelper.setCreateOrImportShown(true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 进入导入钱包界面
     */
    @OnClick(R.id.btn_import_wallet)
    void navigate2ImportWallet() {
        navController.navigate(R.id.action_createOrImportFragment_to_importWithMnemonicFragment);

    }

    /**
     * 进入创建钱包界面
     */
    @OnClick(R.id.btn_create_wallet)
    void navigate2CreateWallet() {
        navController.navigate(R.id.action_createOrImport_to_createWallet);
    }

    /**
     * 进入主界面
     */
    @OnClick(R.id.btn_main_page)
    void navigate2MainPage() {
        // Leaves the setup flow by finishing the host activity rather than navigating within the
        // graph.
        finishHostActivity();
    }


}
