package com.soldebex.wallets.features.launch;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.soldebex.wallets.R;
import com.soldebex.wallets.features.BaseFragment;

/**
 * Shows three guide images; clicks on them reach onBannerItemClick through the delegate set in
 * loadData.
 */
public class GuidePageFragment extends BaseFragment implements BGABanner.Delegate {
  @BindView(R.id.banner_guide_content) BGABanner mContentBanner;

  @Override public int getLayoutId() {
    return R.layout.fragment_guide_page;
  }

  @Override public void loadData() {
    BGALocalImageSize config = new BGALocalImageSize(720, 1280, 320.0F, 640.0F);
    mContentBanner.setData(config, ImageView.ScaleType.CENTER_CROP, R.drawable.bg_guide_page_one,
        R.drawable.bg_guide_page_two, R.drawable.bg_guide_page_three);

    mContentBanner.setDelegate(this);
  }

  // A click on the last guide page leaves the launcher and opens the home screen
  @Override public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
    // Position 2 is the third and last image, so adding or removing a drawable in loadData means
    // changing this index.
    if (2 == position) {
      FragmentActivity activity = getActivity();
      // getActivity() is null once the fragment is detached, and then finish is skipped.
      if (activity != null) {
        activity.finish();
      }
      navController.navigate(R.id.action_guidePageFragment_to_homeActivity);
    }
  }
}
