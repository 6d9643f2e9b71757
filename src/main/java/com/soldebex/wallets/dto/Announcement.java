/*
 * Serializable record of one announcement with id, title, body, publish time and source details;
 * the getters and setters only copy fields and add no defaults or checks.
 */
package com.soldebex.wallets.dto;

import java.io.Serializable;

public class Announcement implements Serializable{

  private String id;
  private String main;
  /**
   * A primitive long, so it reads 0 when never set rather than null.
   */
  private long time_published;
  private String title;
  private String web_logo;
  private String web_name;
  private String original_link;

  public String getId() {
    return id;
  }

  /**
   * Backed by web_logo, and getName by web_name, so any mapper that reads fields rather than
   * accessors sees those snake_case names, not Logo or Name.
   */
  public String getLogo() {
    return web_logo;
  }

  public String getMain() {
    return main;
  }

  public String getName() {
    return web_name;
  }

  public String getOriginal_link() {
    return original_link;
  }

  public long getTime_published() {
    return time_published;
  }

  public String getTitle() {
    return title;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLogo(String web_logo) {
    this.web_logo = web_logo;
  }

  public void setMain(String main) {
    this.main = main;
  }

  public void setName(String web_name) {
    this.web_name = web_name;
  }

  public void setOriginal_link(String original_link) {
    this.original_link = original_link;
  }

  public void setTime_published(long time_published) {
    this.time_published = time_published;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
