/*
 * Shows the first two news articles on the home screen and opens an article when its title or time
 * is tapped. loadData builds the request parameters and subscribes to the home list call.
 * loadArticles filters the response down to articles, stores them in the articles list and fills
 * the four bound text views from the first two entries. The click handlers read the same list to
 * pick the post_guid to pass on, and onDestroyView clears the requests tracked in disposables.
 */
package com.soldebex.wallets.features.home;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldebex.wallets.App;
import com.soldebex.wallets.R;
import com.soldebex.wallets.api.NewsApi;
import com.soldebex.wallets.dto.Article;
import com.soldebex.wallets.dto.RecommendItem;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.features.BaseFragment;
import com.soldebex.wallets.features.news.ArticleContentActivity;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.GsonUtils;
import com.soldebex.wallets.util.ScreenUtils;
import com.soldebex.wallets.util.TimeUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeNewsFragment extends BaseFragment {

    @BindView(R.id.tv_title_one)
    TextView tvTitleOne;
    @BindView(R.id.tv_time_one)
    TextView tvTimeOne;
    @BindView(R.id.tv_title_two)
    TextView tvTitleTwo;
    @BindView(R.id.tv_time_two)
    TextView tvTimeTwo;


    /**
     * Sent as the offset parameter. When it is 0, loadArticles empties articles before adding the
     * new batch, so a reload replaces the list rather than appending to it.
     */
    private int offset = 0;
    private List<Article> articles = new ArrayList<>();
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_breaking;
    }

    @Override
    public void loadData() {
        Map<String, String> params = new HashMap<>();

        String fullSize = ScreenUtils.toPairKey(ScreenUtils.dp2px(App.getInstance(), 100.0F),
                ScreenUtils.dp2px(App.getInstance(), 75.0F));
        int homeTopSize = ScreenUtils.getScreenWidth(App.getInstance());
        // Height is width * 330 / 750 in integer math. For example, a screen 1080 px wide gives
        // 356400 / 750 = 475 and the value ["1080_475"], a one-element JSON array string.
        params.put("homepage_top_group_image_size", "[\"" + homeTopSize + "_" + homeTopSize * 330 / 750 + "\"]");
        params.put("thumb_image_size", fullSize);
        params.put("offset", String.valueOf(offset));
        // The request runs on the io scheduler and results arrive on the main thread, where
        // loadArticles sets text on views.
        // Kept so onDestroyView can drop a request still in flight.
        disposables.add(ApiClient.getInstance()
                .createService(NewsApi.class)
                .getHomeList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::loadArticles, HomeNewsFragment::logError));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes pending requests but keeps the container usable, so loadData can add new
        // ones if the view is created again.
        disposables.clear();
    }

    /**
     * Re-runs the same request with the current offset.
     */
    public void reload() {
        loadData();
    }

    @OnClick({R.id.tv_title_one, R.id.tv_time_one})
    void toArticle1() {
        // Clicks can arrive before any response, or after one with too few articles; the size
        // check keeps get(0) from throwing.
        if (articles == null || articles.size() < 1) {
            return;
        }
        Intent intent = new Intent(getContext(), ArticleContentActivity.class);
        intent.putExtra("post_guid", articles.get(0).getPost_guid());
        startActivity(intent);
    }

    @OnClick({R.id.tv_title_two, R.id.tv_time_two})
    void toArticle2() {
        if (articles == null || articles.size() < 2) {
            return;
        }
        Intent intent = new Intent(getContext(), ArticleContentActivity.class);
        intent.putExtra("post_guid", articles.get(1).getPost_guid());
        startActivity(intent);
    }

    /**
     * The throws JSONException clause is allowed because subscribe takes a Consumer, whose accept
     * may throw. RxJava's lambda observer passes any exception thrown here, including one from the
     * indexing below, to logError.
     */
    private void loadArticles(Result<List<Object>> result) throws JSONException {
        if (offset == 0) {
            articles.clear();
        }

        List<Object> listData = result.getData();

        Gson gson = GsonUtils.getGson();

        for (int i = 0; i < listData.size(); i++) {

            // Each raw item is turned back into JSON text so it can be read both as a
            // RecommendItem, to find its view type, and as an Article.
            String itemMsg = gson.toJson(listData.get(i));

            JSONObject object = new JSONObject(itemMsg);

            if (itemMsg != null) {

                RecommendItem recommendItem = gson.fromJson(itemMsg, RecommendItem.class);

                int type = RecommendItem.getItemViewType(recommendItem);

                Article article = null;

                // only items of view type 2 are parsed as articles
                if (type == 2) {
                    article = gson.fromJson(object.toString(), Article.class);
                }

                if (article == null) {
                    continue;
                }

                articles.add(article);
            }
        }

        // Needs at least two type-2 items, each with at least one author and a numeric
        // time_published in seconds. Multiplying by 1000 gives milliseconds, so 1700 becomes
        // 1700000.
        tvTitleOne.setText(articles.get(0).getTitle());
        tvTimeOne.setText(articles.get(0).getAuthors().get(0).getUsername() + " · "
                + TimeUtils.formatMonthDay(Long.parseLong(articles.get(0).getTime_published()) * 1000));

        tvTitleTwo.setText(articles.get(1).getTitle());
        tvTimeTwo.setText(articles.get(1).getAuthors().get(0).getUsername() + " · "
                + TimeUtils.formatMonthDay(Long.parseLong(articles.get(1).getTime_published()) * 1000));
    }
    /**
     * Logs only the throwable's toString at debug level; nothing is shown in the UI.
     */
    private static void logError(Throwable throwable) {
        Logger.d(throwable.toString());
    }

}
