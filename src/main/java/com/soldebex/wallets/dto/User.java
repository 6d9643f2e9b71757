/*
 * Holds a user profile that Gson fills from JSON, and is Serializable so a whole User, including
 * its nested DedehaoStatusBean, can be passed or stored in one piece. Most fields are marked
 * @Expose, but avatar, birthday, dedehao_status and wallet are not, so a Gson instance built with
 * excludeFieldsWithoutExposeAnnotation skips those four. Most members only read or write one
 * field. getAvatar and getUser_guid do more: getAvatar turns the avatar value, which may have one
 * of several JSON shapes, into a string, and getUser_guid picks one of two id fields.
 */
package com.soldebex.wallets.dto;

import android.text.TextUtils;

import com.soldebex.wallets.util.GsonUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户基本信息
 *
 */
public class User implements Serializable {

  /**
   * When a key is missing from the JSON, the primitive fields stay at 0 or false. A missing count
   * therefore reads the same as a real zero.
   */
  @Expose
  private long ci_to_next_level;// 距离升级CI
  @Expose
  private int contribution_index;// 贡献指数
  @Expose
  private int user_group_id;
  @Expose
  private String user_guid;
  @Expose
  private String user_email;
  @Expose
  private String login_mobile;
  @Expose
  private boolean is_email_verified;
  @Expose
  private String username;
  /**
   * Filled from either the "avatar" or the "user_avatar" key. It is typed Object so a plain string
   * and a structured JSON value can both be stored: Gson turns a JSON object into its generic map
   * type and an array into a list.
   */
  @SerializedName(value = "avatar", alternate = {"user_avatar"})
  private Object avatar;
  @Expose
  private String sex;
  @Expose
  private String signature;
  @Expose
  private double score;
  @Expose
  private int level;
  @Expose
  private String type;
  /**
   * priviledge and push_setting are also kept as raw Object values in whatever shape Gson
   * produced, and their getters return them unconverted. Callers must check the runtime type
   * before using them.
   */
  @Expose
  private Object priviledge;
  @Expose
  private boolean is_current_user_following;
  @Expose
  private int number_of_followers;
  @Expose
  private int number_of_followings;
  @Expose
  private int number_of_feeds;
  @Expose
  private int number_of_special_column_feeds;
  @Expose
  private int number_of_special_report_feeds;
  @Expose
  private int number_of_bookmarks;
  @Expose
  private int number_of_posts;
  @Expose
  private String type_of_verification;
  @Expose
  private int wealth_index;//财富指数
  @Expose
  private Object push_setting;
  @Expose
  private int number_of_product_show;
  @Expose
  private String guid;
  private String birthday;
  private DedehaoStatusBean dedehao_status;
  private float wallet;//钱包余额

  /**
   * Returns null when no avatar was set and returns a String value as it is. Any other shape, such
   * as a map decoded from a JSON object, goes to GsonUtils.getFirstUrl, whose result is returned
   * unchanged.
   */
  public String getAvatar() {
    if (avatar == null) return null;
    if (avatar instanceof String) return avatar.toString();
    return GsonUtils.getFirstUrl(avatar);
  }

  public String getBirthday() {
    return birthday;
  }

  public long getCi_to_next_level() {
    return ci_to_next_level;
  }

  public int getContribution_index() {
    return contribution_index;
  }

  public DedehaoStatusBean getDedehao_status() {
    return dedehao_status;
  }

  public int getLevel() {
    return level;
  }

  /**
   * The getter and setMobile both use the login_mobile field, so the name "mobile" here and the
   * JSON key differ.
   */
  public String getMobile() {
    return login_mobile;
  }

  public int getNumber_of_bookmarks() {
    return number_of_bookmarks;
  }

  public int getNumber_of_feeds() {
    return number_of_feeds;
  }

  public int getNumber_of_followers() {
    return number_of_followers;
  }

  public int getNumber_of_followings() {
    return number_of_followings;
  }

  public int getNumber_of_posts() {
    return number_of_posts;
  }

  public int getNumber_of_product_show() {
    return number_of_product_show;
  }

  public int getNumber_of_special_column_feeds() {
    return number_of_special_column_feeds;
  }

  public int getNumber_of_special_report_feeds() {
    return number_of_special_report_feeds;
  }

  public Object getPriviledge() {
    return priviledge;
  }

  public Object getPush_setting() {
    return push_setting;
  }

  public double getScore() {
    return score;
  }

  public String getSex() {
    return sex;
  }

  public String getSignature() {
    return signature;
  }

  public String getType() {
    return type;
  }

  public String getType_of_verification() {
    return type_of_verification;
  }

  public String getUser_email() {
    return user_email;
  }

  public int getUser_group_id() {
    return user_group_id;
  }

  /**
   * Prefers guid and falls back to user_guid only when guid is null or empty, because
   * TextUtils.isEmpty treats both the same way. For example, guid null and user_guid "u1" gives
   * "u1", while guid "g1" gives "g1" whatever user_guid holds.
   */
  public String getUser_guid() {
    if (!TextUtils.isEmpty(guid)) return guid;
    return user_guid;
  }

  public String getUsername() {
    return username;
  }

  public float getWallet() {
    return wallet;
  }

  public int getWealth_index() {
    return wealth_index;
  }

  public boolean isIs_current_user_following() {
    return is_current_user_following;
  }

  /**
   * Reads the same field as isIs_current_user_following, so both names always give the same
   * answer.
   */
  public boolean is_current_user_following() {
    return is_current_user_following;
  }

  public boolean is_email_verified() {
    return is_email_verified;
  }

  /**
   * Only a String can be stored through this setter, so a later getAvatar takes its String branch
   * and never reaches GsonUtils.
   */
  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public void setCi_to_next_level(long ci_to_next_level) {
    this.ci_to_next_level = ci_to_next_level;
  }

  public void setContribution_index(int contribution_index) {
    this.contribution_index = contribution_index;
  }

  public void setDedehao_status(DedehaoStatusBean dedehao_status) {
    this.dedehao_status = dedehao_status;
  }

  public void setIs_current_user_following(boolean is_current_user_following) {
    this.is_current_user_following = is_current_user_following;
  }

  public void setIs_email_verified(boolean is_email_verified) {
    this.is_email_verified = is_email_verified;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setMobile(String login_mobile) {
    this.login_mobile = login_mobile;
  }

  public void setNumber_of_bookmarks(int number_of_bookmarks) {
    this.number_of_bookmarks = number_of_bookmarks;
  }

  public void setNumber_of_feeds(int number_of_feeds) {
    this.number_of_feeds = number_of_feeds;
  }

  public void setNumber_of_followers(int number_of_followers) {
    this.number_of_followers = number_of_followers;
  }

  public void setNumber_of_followings(int number_of_followings) {
    this.number_of_followings = number_of_followings;
  }

  public void setNumber_of_posts(int number_of_posts) {
    this.number_of_posts = number_of_posts;
  }

  public void setNumber_of_product_show(int number_of_product_show) {
    this.number_of_product_show = number_of_product_show;
  }

  public void setNumber_of_special_column_feeds(int number_of_special_column_feeds) {
    this.number_of_special_column_feeds = number_of_special_column_feeds;
  }

  public void setNumber_of_special_report_feeds(int number_of_special_report_feeds) {
    this.number_of_special_report_feeds = number_of_special_report_feeds;
  }

  public void setPriviledge(Object priviledge) {
    this.priviledge = priviledge;
  }

  public void setPush_setting(Object push_setting) {
    this.push_setting = push_setting;
  }

  public void setScore(double score) {
    this.score = score;
  }

  public void setSex(String sex) {
    this.sex = sex;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setType_of_verification(String type_of_verification) {
    this.type_of_verification = type_of_verification;
  }

  public void setUser_email(String user_email) {
    this.user_email = user_email;
  }

  public void setUser_group_id(int user_group_id) {
    this.user_group_id = user_group_id;
  }

  /**
   * Writes only user_guid. If guid is non-empty, getUser_guid keeps returning guid and the value
   * set here is not seen.
   */
  public void setUser_guid(String user_guid) {
    this.user_guid = user_guid;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public void setWallet(float wallet) {
    this.wallet = wallet;
  }

  public void setWealth_index(int wealth_index) {
    this.wealth_index = wealth_index;
  }

  /**
   * Must be Serializable because User holds it in a non-transient field. Java serialization of a
   * User with a non-null dedehao_status would otherwise throw NotSerializableException.
   */
  public static class DedehaoStatusBean implements Serializable {


    private String ddh_guid;
    private String ddh_status;
    private Object review_status;
    private boolean is_edit;
    private boolean is_ddh;
    @SerializedName("type")
    private String typeX;

    public String getDdh_guid() {
      return ddh_guid;
    }

    public String getDdh_status() {
      return ddh_status;
    }

    public Object getReview_status() {
      return review_status;
    }

    public String getTypeX() {
      return typeX;
    }

    public boolean isIs_ddh() {
      return is_ddh;
    }

    public boolean isIs_edit() {
      return is_edit;
    }

    public void setDdh_guid(String ddh_guid) {
      this.ddh_guid = ddh_guid;
    }

    public void setDdh_status(String ddh_status) {
      this.ddh_status = ddh_status;
    }

    public void setIs_ddh(boolean is_ddh) {
      this.is_ddh = is_ddh;
    }

    public void setIs_edit(boolean is_edit) {
      this.is_edit = is_edit;
    }

    public void setReview_status(Object review_status) {
      this.review_status = review_status;
    }

    public void setTypeX(String typeX) {
      this.typeX = typeX;
    }
  }
}
