/*
 * Serializable category record whose logo can arrive as any JSON value but is read back as a
 * String, plus two flags, isVisible defaulting to true and select to false. A full constructor
 * sets every field at once; otherwise the no-arg constructor and setters fill it.
 */
package com.soldebex.wallets.dto;

import com.soldebex.wallets.util.GsonUtils;

import java.io.Serializable;

public class Category implements Serializable {

  private Long id;
  private String guid;
  private String title;
  private String summary;
  private String time_created;
  private String slug;
  private String comment_num;
  /**
   * Gson calls the no-arg constructor when one exists, so these initializers run and isVisible
   * stays true when the JSON has no such key.
   */
  private boolean isVisible = true;
  private boolean select = false;
  /**
   * Object so any decoded JSON shape fits, though the constructor and setLogo only ever store a
   * String.
   */
  private Object logo;
  private String main;

  public Category() {
  }

  public Category(Long id, String guid, String title, String summary, String time_created, String slug, String comment_num, String logo, String main, boolean isVisible, boolean select) {
    this.id = id;
    this.guid = guid;
    this.title = title;
    this.summary = summary;
    this.time_created = time_created;
    this.slug = slug;
    this.comment_num = comment_num;
    this.logo = logo;
    this.main = main;
    this.isVisible = isVisible;
    this.select = select;
  }

  public String getComment_num() {
    return comment_num;
  }

  public String getGuid() {
    return guid;
  }

  public Long getId() {
    return id;
  }

  public boolean getIsVisible() {
    return isVisible;
  }

  public String getLogo() {
    // Null maps to an empty string here rather than being passed on to GsonUtils.getFirstUrl.
    if (logo == null) return "";
    return GsonUtils.getFirstUrl(logo);
  }

  public String getMain() {
    return main;
  }

  public boolean getSelect() {
    return select;
  }

  public String getSlug() {
    return slug;
  }

  public String getSummary() {
    return summary;
  }

  public String getTime_created() {
    return time_created;
  }

  public String getTitle() {
    return title;
  }

  /**
   * Returns the same field as getIsVisible; setVisible and setIsVisible likewise both write it.
   */
  public boolean isVisible() {
    return isVisible;
  }

  public void setComment_num(String comment_num) {
    this.comment_num = comment_num;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setIsVisible(boolean visible) {
    isVisible = visible;
  }

  public void setLogo(String logo) {
    this.logo = logo;
  }

  public void setMain(String main) {
    this.main = main;
  }

  public void setSelect(boolean select) {
    this.select = select;
  }

  public void setSlug(String slug) {
    this.slug = slug;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public void setTime_created(String time_created) {
    this.time_created = time_created;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setVisible(boolean visible) {
    isVisible = visible;
  }
}
