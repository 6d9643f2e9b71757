/*
 * Holds one content item decoded by Gson: text fields, counters, flags for the current user and
 * two image values. The image values stay as raw Objects and are turned into URLs or sizes only
 * when read, through GsonUtils. It is Serializable, so for Java serialization to work the image
 * Objects must hold serializable values at runtime.
 */
package com.soldebex.wallets.dto;

import com.soldebex.wallets.util.GsonUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Word implements Serializable {
  @Expose
  private String main;
  /**
   * word_thumbnail_image and word_image are Object so Gson can store a structured JSON value.
   * Their getters pass that value to GsonUtils instead of casting it here.
   */
  @Expose
  private Object word_thumbnail_image;
  @Expose
  private Object word_image;
  @Expose
  private String author_name;
  @Expose
  private long time_published;
  @Expose
  private String type;
  @Expose
  private String detail;
  @Expose
  private int number_of_comments;
  @Expose
  private String item_type;
  @Expose
  private int number_of_downvotes;
  @Expose
  private String subtype;
  /**
   * The voted, downvoted and bookmarked flags are separate booleans. Nothing in this class keeps
   * voted and downvoted from both being true.
   */
  @Expose
  private boolean if_current_user_voted;
  @Expose
  private String title;// 标题
  @Expose
  private String guid;
  @Expose
  private int number_of_upvotes;
  @Expose
  private boolean if_current_user_bookmarked;//当前用户是否收藏
  @Expose
  private int number_of_reads;
  @Expose
  private String related_url;
  @Expose
  private float relevance;// 相关度
  @Expose
  private int number_of_shares;
  @Expose
  private String related_guid;
  @Expose
  private int number_of_bookmarks;//收藏数量
  @Expose
  private boolean if_current_user_downvoted;

  public String getAuthor_name() {
    return author_name;
  }

  public String getDetail() {
    return detail;
  }

  public String getGuid() {
    return guid;
  }

  public String getItem_type() {
    return item_type;
  }

  public String getMain() {
    return main;
  }

  public int getNumber_of_bookmarks() {
    return number_of_bookmarks;
  }

  public int getNumber_of_comments() {
    return number_of_comments;
  }

  public int getNumber_of_downvotes() {
    return number_of_downvotes;
  }

  public int getNumber_of_reads() {
    return number_of_reads;
  }

  public int getNumber_of_shares() {
    return number_of_shares;
  }

  public int getNumber_of_upvotes() {
    return number_of_upvotes;
  }

  public String getRelated_guid() {
    return related_guid;
  }

  public String getRelated_url() {
    return related_url;
  }

  public float getRelevance() {
    return relevance;
  }

  public String getSubtype() {
    return subtype;
  }

  public long getTime_published() {
    return time_published;
  }

  public String getTitle() {
    return title;
  }

  public String getType() {
    return type;
  }

  /**
   * Returns an empty string instead of null when there is no image, unlike User.getAvatar. This
   * lets callers skip a null check. A non-null value goes to GsonUtils.getFirstUrl.
   */
  public String getWordImage() {
    if (word_image != null) return GsonUtils.getFirstUrl(word_image);
    return "";
  }

  public String getWordThumbImage() {
    if (word_thumbnail_image != null) return GsonUtils.getFirstUrl(word_thumbnail_image);
    return "";
  }

  /**
   * Takes the first key of the thumbnail value and uses the part after the first "_" as the
   * height. For example, the key "640_480" gives 480. A key without "_" has no index 1 and throws
   * ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException. Unlike
   * getWordThumbImage, this method does not check for null first.
   */
  public int getWordThumbImageHeight() {
    return Integer.valueOf(GsonUtils.getFirstKey(word_thumbnail_image).split("_")[1]);
  }

  /**
   * Uses the part before the first "_" of the same key as the width, so "640_480" gives 640. A
   * non-numeric part throws NumberFormatException.
   */
  public int getWordThumbImageWidth() {
    return Integer.valueOf(GsonUtils.getFirstKey(word_thumbnail_image).split("_")[0]);
  }


  public boolean isIf_current_user_bookmarked() {
    return if_current_user_bookmarked;
  }

  public boolean isIf_current_user_downvoted() {
    return if_current_user_downvoted;
  }

  public boolean isIf_current_user_voted() {
    return if_current_user_voted;
  }

  public void setAuthor_name(String author_name) {
    this.author_name = author_name;
  }

  public void setDetail(String detail) {
    this.detail = detail;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public void setIf_current_user_bookmarked(boolean if_current_user_bookmarked) {
    this.if_current_user_bookmarked = if_current_user_bookmarked;
  }

  public void setIf_current_user_downvoted(boolean if_current_user_downvoted) {
    this.if_current_user_downvoted = if_current_user_downvoted;
  }

  public void setIf_current_user_voted(boolean if_current_user_voted) {
    this.if_current_user_voted = if_current_user_voted;
  }

  public void setItem_type(String item_type) {
    this.item_type = item_type;
  }

  public void setMain(String main) {
    this.main = main;
  }

  public void setNumber_of_bookmarks(int number_of_bookmarks) {
    this.number_of_bookmarks = number_of_bookmarks;
  }

  public void setNumber_of_comments(int number_of_comments) {
    this.number_of_comments = number_of_comments;
  }

  public void setNumber_of_downvotes(int number_of_downvotes) {
    this.number_of_downvotes = number_of_downvotes;
  }

  public void setNumber_of_reads(int number_of_reads) {
    this.number_of_reads = number_of_reads;
  }

  public void setNumber_of_shares(int number_of_shares) {
    this.number_of_shares = number_of_shares;
  }

  public void setNumber_of_upvotes(int number_of_upvotes) {
    this.number_of_upvotes = number_of_upvotes;
  }

  public void setRelated_guid(String related_guid) {
    this.related_guid = related_guid;
  }

  public void setRelated_url(String related_url) {
    this.related_url = related_url;
  }

  public void setRelevance(float relevance) {
    this.relevance = relevance;
  }

  public void setSubtype(String subtype) {
    this.subtype = subtype;
  }

  public void setTime_published(long time_published) {
    this.time_published = time_published;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setType(String type) {
    this.type = type;
  }
}
