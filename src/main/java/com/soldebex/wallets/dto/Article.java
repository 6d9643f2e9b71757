/*
 * Holds one published item as decoded from snake_case JSON: text, counts, timestamps kept as
 * strings, flags about the current user, and a list of authors, each with an optional nested
 * status bean. Gson fills fields by reflection, so field names must match the JSON keys exactly,
 * and renaming one leaves it null or default without any error. The two image fields are typed
 * Object so they accept whatever JSON shape arrives; their getters pass that raw value to
 * GsonUtils.getFirstUrl and return its String. All other accessors return or store their field
 * unchanged.
 */
package com.soldebex.wallets.dto;

import com.soldebex.wallets.util.GsonUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class Article implements Serializable {

  @Expose
  private Object featured_image;

  /**
   * Object rather than String, like featured_image, so any JSON value can be stored; callers see
   * only the String from getThumb_image.
   */
  private Object thumb_image;

  private List<AuthorsBean> authors;
  private String human_time_published;
  /**
   * Primitive booleans and number_of_upvotes default to false or 0 when the key is absent, while
   * the String counters stay null.
   */
  private boolean if_current_user_bookmarked;
  private boolean if_current_user_voted;
  private String is_popularize;
  private String item_type;
  private String main;
  private String number_of_comments;
  private String number_of_reads;
  private int number_of_upvotes;
  private String post_guid;
  private String short_url;
  private String summary;
  private String time_published;
  private String time_updated;
  private String title;
  private List<String> full_size_images;

  public List<AuthorsBean> getAuthors() {
    return authors;
  }

  /**
   * Never returns the raw field; the stored Object, which may be null, goes to
   * GsonUtils.getFirstUrl and its result is returned as is.
   */
  public String getFeaturedImageUrl() {
    return GsonUtils.getFirstUrl(featured_image);
  }

  public List<String> getFull_size_images() {
    return full_size_images;
  }

  public String getHuman_time_published() {
    return human_time_published;
  }

  public String getIs_popularize() {
    return is_popularize;
  }

  public String getItem_type() {
    return item_type;
  }

  public String getMain() {
    return main;
  }

  public String getNumber_of_comments() {
    return number_of_comments;
  }

  public String getNumber_of_reads() {
    return number_of_reads;
  }

  public int getNumber_of_upvotes() {
    return number_of_upvotes;
  }

  public String getPost_guid() {
    return post_guid;
  }

  public String getShort_url() {
    return short_url;
  }

  public String getSummary() {
    return summary;
  }

  /**
   * Same path as getFeaturedImageUrl: the raw thumb_image value is handed to
   * GsonUtils.getFirstUrl.
   */
  public String getThumb_image() {
    return GsonUtils.getFirstUrl(thumb_image);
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

  public boolean isIf_current_user_bookmarked() {
    return if_current_user_bookmarked;
  }

  public boolean isIf_current_user_voted() {
    return if_current_user_voted;
  }

  public void setAuthors(List<AuthorsBean> authors) {
    this.authors = authors;
  }

  /**
   * Takes Object so code can store the same kinds of value Gson decodes, not only a URL string.
   */
  public void setFeatured_image(Object featured_image) {
    this.featured_image = featured_image;
  }

  public void setFull_size_images(List<String> full_size_images) {
    this.full_size_images = full_size_images;
  }

  public void setHuman_time_published(String human_time_published) {
    this.human_time_published = human_time_published;
  }

  public void setIf_current_user_bookmarked(boolean if_current_user_bookmarked) {
    this.if_current_user_bookmarked = if_current_user_bookmarked;
  }

  public void setIf_current_user_voted(boolean if_current_user_voted) {
    this.if_current_user_voted = if_current_user_voted;
  }

  public void setIs_popularize(String is_popularize) {
    this.is_popularize = is_popularize;
  }

  public void setItem_type(String item_type) {
    this.item_type = item_type;
  }

  public void setMain(String main) {
    this.main = main;
  }

  public void setNumber_of_comments(String number_of_comments) {
    this.number_of_comments = number_of_comments;
  }

  public void setNumber_of_reads(String number_of_reads) {
    this.number_of_reads = number_of_reads;
  }

  public void setNumber_of_upvotes(int number_of_upvotes) {
    this.number_of_upvotes = number_of_upvotes;
  }

  public void setPost_guid(String post_guid) {
    this.post_guid = post_guid;
  }

  public void setShort_url(String short_url) {
    this.short_url = short_url;
  }

  public void setSummary(String summary) {
    this.summary = summary;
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
   * Static nested, so Gson can build it without an enclosing Article; it is distinct from
   * CollectArticle.AuthorsBean, which has no status bean, so changes to one do not reach the
   * other.
   */
  public static class AuthorsBean {

    private String avatar;
    private String signature;
    private String guid;
    /**
     * Typed Object, so the JSON value is kept in whatever form Gson decodes it, such as a String,
     * number, map or list.
     */
    private Object type_of_verification;
    private String username;
    private boolean is_current_user_following;
    /**
     * Stays null when the author JSON lacks dedehao_status, so callers must check before reading
     * from it.
     */
    private DedehaoStatusBean dedehao_status;

    public String getAvatar() {
      return avatar;
    }

    public DedehaoStatusBean getDedehao_status() {
      return dedehao_status;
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

    public void setDedehao_status(DedehaoStatusBean dedehao_status) {
      this.dedehao_status = dedehao_status;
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

    /**
     * Also static nested for the same reason; review_status is Object like type_of_verification,
     * while is_ddh and is_edit default to false.
     */
    public static class DedehaoStatusBean {

      private String ddh_guid;
      private String ddh_status;
      private Object review_status;
      private String type;
      private boolean is_ddh;
      private boolean is_edit;

      public String getDdh_guid() {
        return ddh_guid;
      }

      public String getDdh_status() {
        return ddh_status;
      }

      public Object getReview_status() {
        return review_status;
      }

      public String getType() {
        return type;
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

      public void setType(String type) {
        this.type = type;
      }
    }
  }

}
