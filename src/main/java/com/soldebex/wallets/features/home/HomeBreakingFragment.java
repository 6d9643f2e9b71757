/*
 * Loads a list of Word entries for the home screen and fills two title and time pairs from its
 * first two items. Tapping any of the four views posts TO_NEW_PAGE on the event bus, which
 * HomeActivity turns into a switch to the news tab. The request is tied to the view's lifetime
 * through a CompositeDisposable that onDestroyView clears.
 */
package com.soldebex.wallets.features.home;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.NewsApi;
import com.soldebex.wallets.features.BaseFragment;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.ScreenUtils;
import com.soldebex.wallets.util.TimeUtils;
import com.soldebex.wallets.dto.Article;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.dto.Word;
import com.soldebex.wallets.eventbus.Event;
import com.soldebex.wallets.eventbus.EventCode;
import com.soldebex.wallets.eventbus.EventBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeBreakingFragment extends BaseFragment {

    @BindView(R.id.tv_title_one)
    TextView tvTitleOne;
    @BindView(R.id.tv_time_one)
    TextView tvTimeOne;
    @BindView(R.id.tv_title_two)
    TextView tvTitleTwo;
    @BindView(R.id.tv_time_two)
    TextView tvTimeTwo;

    private int currentIndex = 0;

    private List<Article> articles = new ArrayList<>();
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_breaking;
    }

    @Override
    public void loadData() {
        // The request parameters give the list platform, the extra fields wanted, and a thumbnail
        // size key that ScreenUtils picks from the screen.
        Map<String, String> params = new HashMap<>();
        params.put("platform", "app_list");
        params.put("fields", "word_thumbnail_image;word_image;word_comments");
        params.put("word_thumbnail_image_size", ScreenUtils.getScaledSizeKey(getContext()));

        // Kept so onDestroyView can drop a request still in flight.
        disposables.add(ApiClient.getInstance().createService(NewsApi.class)
                .getWordList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showWords(result), e -> onLoadError(e)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Using clear rather than dispose leaves the container usable, so a later loadData after
        // the view is recreated can add a new request.
        disposables.clear();
    }

    private void showWords(Result<List<Word>> result) {
        List<Word> wordList = result.getData();

        // Needs at least two entries; a shorter list makes get throw.
        tvTitleOne.setText(wordList.get(0).getTitle());
        // The publish time is in seconds, and multiplying by 1000L gives milliseconds as a long:
        // 1,500,000,000 becomes 1,500,000,000,000, which would overflow an int.
        tvTimeOne.setText(TimeUtils.formatMonthDayTime(wordList.get(0).getTime_published() * 1000L));

        tvTitleTwo.setText(wordList.get(1).getTitle());
        tvTimeTwo.setText(TimeUtils.formatMonthDayTime(wordList.get(1).getTime_published() * 1000L));
    }

    private static void onLoadError(Throwable throwable) {

    }

    @OnClick({R.id.tv_title_one, R.id.tv_time_one, R.id.tv_title_two, R.id.tv_time_two})
    void toNewsTabFragment() {
        EventBusUtils.sendEvent(new Event<>(EventCode.TO_NEW_PAGE));
    }

    public void refresh() {
        // Each call issues a fresh request and adds its subscription to the same container.
        this.loadData();
    }
}
