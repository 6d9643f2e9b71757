/*
 * One comment record, with text, author, parent links, vote counts and flags about the current
 * user and the comment's own state. Every field carries @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation still reads and writes all of them, and a default Gson
 * simply ignores the marks. Accessors copy values unchanged with no defaults.
 */
package com.soldebex.wallets.dto;

import com.google.gson.annotations.Expose;

public class Comment {

  @Expose
  private String attitude;
  @Expose
  private int build_level;
  @Expose
  private String comment;
  /**
   * Parent identifiers are primitive ints, so when the JSON omits them they read as 0 rather than
   * null, and code comparing against 0 cannot tell an absent key from an explicit 0.
   */
  @Expose
  private int comment_father_id;
  @Expose
  private int comment_id;
  @Expose
  private String device_type;
  @Expose
  private int father_commentator_id;
  @Expose
  private String father_commentator_username;
  @Expose
  private boolean if_current_user_downvotes;
  @Expose
  private boolean if_current_user_upvoted;
  @Expose
  private boolean is_comment_stared;
  /**
   * Booleans default to false when absent, so a payload without is_del reads as not deleted.
   */
  @Expose
  private boolean is_del;
  @Expose
  private int number_of_downvotes;
  @Expose
  private int number_of_upvotes;
  /**
   * A long, so values past 2147483647, such as millisecond epoch counts, fit without overflow; the
   * unit is not fixed here.
   */
  @Expose
  private long time_created;
  @Expose
  private User user;

  public String getAttitude() {
    return attitude;
  }

  public int getBuild_level() {
    return build_level;
  }

  public String getComment() {
    return comment;
  }

  public int getComment_father_id() {
    return comment_father_id;
  }

  public int getComment_id() {
    return comment_id;
  }

  public String getDevice_type() {
    return device_type;
  }

  public int getFather_commentator_id() {
    return father_commentator_id;
  }

  public String getFather_commentator_username() {
    return father_commentator_username;
  }

  public int getNumber_of_downvotes() {
    return number_of_downvotes;
  }

  public int getNumber_of_upvotes() {
    return number_of_upvotes;
  }

  public long getTime_created() {
    return time_created;
  }

  public User getUser() {
    return user;
  }

  public boolean isIf_current_user_downvotes() {
    return if_current_user_downvotes;
  }

  public boolean isIf_current_user_upvoted() {
    return if_current_user_upvoted;
  }

  public boolean isIs_comment_stared() {
    return is_comment_stared;
  }

  public boolean isIs_del() {
    return is_del;
  }

  public void setAttitude(String attitude) {
    this.attitude = attitude;
  }

  public void setBuild_level(int build_level) {
    this.build_level = build_level;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public void setComment_father_id(int comment_father_id) {
    this.comment_father_id = comment_father_id;
  }

  public void setComment_id(int comment_id) {
    this.comment_id = comment_id;
  }

  public void setDevice_type(String device_type) {
    this.device_type = device_type;
  }

  public void setFather_commentator_id(int father_commentator_id) {
    this.father_commentator_id = father_commentator_id;
  }

  public void setFather_commentator_username(String father_commentator_username) {
    this.father_commentator_username = father_commentator_username;
  }

  public void setIf_current_user_downvotes(boolean if_current_user_downvotes) {
    this.if_current_user_downvotes = if_current_user_downvotes;
  }

  public void setIf_current_user_upvoted(boolean if_current_user_upvoted) {
    this.if_current_user_upvoted = if_current_user_upvoted;
  }

  public void setIs_comment_stared(boolean is_comment_stared) {
    this.is_comment_stared = is_comment_stared;
  }

  public void setIs_del(boolean is_del) {
    this.is_del = is_del;
  }

  public void setNumber_of_downvotes(int number_of_downvotes) {
    this.number_of_downvotes = number_of_downvotes;
  }

  public void setNumber_of_upvotes(int number_of_upvotes) {
    this.number_of_upvotes = number_of_upvotes;
  }

  public void setTime_created(long time_created) {
    this.time_created = time_created;
  }

  public void setUser(User user) {
    this.user = user;
  }
}
