/*
 * Shows the splash layout for 1.5 s and then, on the main thread, either sends the user to the
 * guide pages or finishes the launch activity and opens home.
 */
package com.soldebex.wallets.features.launch;

import android.support.v4.app.FragmentActivity;

import com.soldebex.wallets.R;
import com.soldebex.wallets.features.BaseFragment;
import com.soldebex.wallets.util.PrefsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class LaunchScreenFragment extends BaseFragment {

  private Disposable countdownDisposable;

  /**
   * The stored flag is set to true on this visit, so only a launch where it is still false reaches
   * the guide. The timer value t is unused.
   */
  private void navigateNext(Long t) {
    if (!PrefsHelper.isFirstTimeIntoApp()) {
      PrefsHelper.setFirstTimeIntoApp(true);
      navController.navigate(R.id.action_launchScreenFragment_to_guidePageFragment);
    } else {
      FragmentActivity activity = getActivity();
      if (activity != null) {
        activity.finish();
      }
      navController.navigate(R.id.action_launch_to_home);
    }
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_launch_screen;
  }

  @Override public void loadData() {
    // Waits 1500 ms (1.5 s) before choosing the next screen, on the main thread.
    countdownDisposable = Observable.timer(1500, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(t -> navigateNext(t));
  }

  /**
   * Disposing here stops a timer that is still pending when the view is torn down from navigating
   * afterwards.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    if (countdownDisposable != null) {
      countdownDisposable.dispose();
    }
  }
}
