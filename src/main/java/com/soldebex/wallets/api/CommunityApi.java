/*
 * Retrofit declarations for community actions on posts: upvotes, bookmarks, comments and the
 * collected-articles list. Each add/remove pair uses one URL and differs only in method, with POST
 * to add and DELETE to remove. Every response is wrapped in PhpResult.
 */
package com.soldebex.wallets.api;

import com.soldebex.wallets.dto.CollectArticle;
import com.soldebex.wallets.dto.NewComment;
import com.soldebex.wallets.dto.PhpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Comment listing uses the v2 path, while the others use v1. Paging and filter keys for the
 * QueryMap methods come entirely from the caller.
 */
public interface CommunityApi {


    /**
     * This sends DELETE to the same path that upvotePost POSTs to.
     */
    @DELETE("https://api.newsapp.example/v1/posts/{post_guid}/upvotes")
    Observable<PhpResult> removeUpvote(@Path("post_guid") String postGuid);

    /**
     * 点赞文章
     */
    @POST("https://api.newsapp.example/v1/posts/{post_guid}/upvotes")
    Observable<PhpResult> upvotePost(@Path("post_guid") String postGuid);

    /**
     * 获取评论列表
     */
    @GET("https://api.newsapp.example/v2/comments/list/{entity_guid}")
    Observable<PhpResult<NewComment>> listComments(@Path("entity_guid") String entityGuid, @QueryMap Map<String, String> query);

    /**
     * 发布评论
     */
    @FormUrlEncoded
    @POST("https://api.newsapp.example/v1/comments")
    Observable<PhpResult<Object>> postComment(@FieldMap Map<String, String> fields);

    /**
     * 收藏列表
     */
    @GET("https://api.newsapp.example/v1/lists/collects")
    Observable<PhpResult<List<CollectArticle>>> listCollects(@QueryMap Map<String, String> query);

    /**
     * 收藏
     */
    @POST("https://api.newsapp.example/v1/entities/{post_guid}/bookmarks")
    Observable<PhpResult> addBookmark(@Path("post_guid") String postGuid);

    /**
     * 取消收藏
     */
    @DELETE("https://api.newsapp.example/v1/entities/{post_guid}/bookmarks")
    Observable<PhpResult> removeBookmark(@Path("post_guid") String postGuid);
}
