/*
 * Retrofit declarations for news content: category tabs and details, category article lists, the
 * home feed, single posts, the word list, and up- and downvotes on entities. Every method uses an
 * absolute v1 URL and returns an Observable. Votes come in add/remove pairs that share a path,
 * with POST adding and DELETE removing.
 */
package com.soldebex.wallets.api;

import com.soldebex.wallets.dto.Article;
import com.soldebex.wallets.dto.Category;
import com.soldebex.wallets.dto.NewsTab;
import com.soldebex.wallets.dto.PhpResult;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.dto.Word;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface NewsApi {

    /**
     * The tab list for categories, decoded into NewsTab.
     */
    @GET("https://api.newsapp.example/v1/categories/list")
    Observable<Result<List<NewsTab>>> getCategories();

    /**
     * Downvote responses use the Result envelope, while upvotes on the same entity path use
     * PhpResult.
     */
    @POST("https://api.newsapp.example/v1/entities/{entity_guid}/downvotes")
    Observable<Result<Object>> downvoteEntity(@Path("entity_guid") String entity_guid);

    @DELETE("https://api.newsapp.example/v1/entities/{entity_guid}/downvotes")
    Observable<Result<Object>> removeEntityDownvote(@Path("entity_guid") String entityGuid);

    /**
     * Upvote responses use PhpResult, unlike the downvote pair above.
     */
    @POST("https://api.newsapp.example/v1/entities/{entity_guid}/upvotes")
    Observable<PhpResult<Object>> upvoteEntity(@Path("entity_guid") String entityGuid);

    @DELETE("https://api.newsapp.example/v1/entities/{entity_guid}/upvotes")
    Observable<PhpResult<Object>> removeEntityUpvote(@Path("entity_guid") String entityGuid);

    /**
     * The logo size is sent as a query parameter next to the category guid path segment.
     */
    @GET("https://api.newsapp.example/v1/categories/{category_guid}/detail")
    Observable<Result<Category>> getCategoryDetail(@Path("category_guid") String category_guid, @Query("logo_image_size") String image_size);

    @GET("https://api.newsapp.example/v1/posts/list/category/{category_guid}")
    Observable<Result<List<Article>>> getCategoryArticles(@Path("category_guid") String category_guid, @QueryMap Map<String, String> fields);

    /**
     * Home feed items are left as plain Objects, so the caller must work out each item's type.
     */
    @GET("https://api.newsapp.example/v1/lists/home")
    Observable<Result<List<Object>>> getHomeList(@QueryMap Map<String, String> fields);

    /**
     * The post guid goes in the path, and any extra query fields come from the caller.
     */
    @GET("https://api.newsapp.example/v1/posts/{post_guid}")
    Observable<Result<Article>> getArticle(@Path("post_guid") String post_guid, @QueryMap Map<String, String> fields);

    @GET("https://api.newsapp.example/v1/word/list")
    Observable<Result<List<Word>>> getWordList(@QueryMap Map<String, String> fields);
}
