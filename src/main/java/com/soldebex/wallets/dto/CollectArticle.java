/*
 * Record of one collected item with its authors, title, subtype and four timestamps kept as
 * Strings. Gson reflection fills fields by their snake_case names; the thumbnail is stored as any
 * JSON value and read back through GsonUtils.getFirstUrl as a String. Its author type is its own
 * nested class rather than Article.AuthorsBean, so the two must be edited separately.
 */
package com.soldebex.wallets.dto;

import com.soldebex.wallets.util.GsonUtils;

import java.util.List;

public class CollectArticle {
  private List<AuthorsBean> authors;
  private String guid;
  private String subtype;
  /**
   * Object so the decoded JSON shape is kept; the setter accepts any Object too, while
   * getThumb_image returns only the String produced by GsonUtils.getFirstUrl.
   */
  private Object thumb_image;


  /**
   * Sits beside the other three time fields but is read and set independently; none of the four is
   * parsed here.
   */
  private String time_collected;
  private String time_created;
  private String time_published;
  private String time_updated;
  private String title;

  public List<AuthorsBean> getAuthors() {
    return authors;
  }

  public String getGuid() {
    return guid;
  }

  public String getSubtype() {
    return subtype;
  }

  public String getThumb_image() {
    return GsonUtils.getFirstUrl(thumb_image);
  }

  public String getTime_collected() {
    return time_collected;
  }

  public String getTime_created() {
    return time_created;
  }

  public String getTime_published() {
    return time_published;
  }

  public String getTime_updated() {
    return time_updated;
  }

  public String getTitle() {
    return title;
  }

  public void setAuthors(List<AuthorsBean> authors) {
    this.authors = authors;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public void setSubtype(String subtype) {
    this.subtype = subtype;
  }

  public void setThumb_image(Object thumb_image) {
    this.thumb_image = thumb_image;
  }

  public void setTime_collected(String time_collected) {
    this.time_collected = time_collected;
  }

  public void setTime_created(String time_created) {
    this.time_created = time_created;
  }

  public void setTime_published(String time_published) {
    this.time_published = time_published;
  }

  public void setTime_updated(String time_updated) {
    this.time_updated = time_updated;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Static nested, so it can be built without an outer instance; it mirrors Article.AuthorsBean
   * minus dedehao_status, and type_of_verification is likewise typed Object.
   */
  public static class AuthorsBean {

    private String avatar;
    private String signature;
    private String guid;
    private String username;
    /**
     * Primitive, so an author without this key reads as false rather than unknown.
     */
    private boolean is_current_user_following;
    private Object type_of_verification;

    public String getAvatar() {
      return avatar;
    }

    public String getGuid() {
      return guid;
    }

    public String getSignature() {
      return signature;
    }

    public Object getType_of_verification() {
      return type_of_verification;
    }

    public String getUsername() {
      return username;
    }

    public boolean isIs_current_user_following() {
      return is_current_user_following;
    }

    public void setAvatar(String avatar) {
      this.avatar = avatar;
    }

    public void setGuid(String guid) {
      this.guid = guid;
    }

    public void setIs_current_user_following(boolean is_current_user_following) {
      this.is_current_user_following = is_current_user_following;
    }

    public void setSignature(String signature) {
      this.signature = signature;
    }

    public void setType_of_verification(Object type_of_verification) {
      this.type_of_verification = type_of_verification;
    }

    public void setUsername(String username) {
      this.username = username;
    }
  }

}
