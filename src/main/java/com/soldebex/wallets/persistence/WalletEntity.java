/*
 * Room entity mapped to the wallets table, one column per field: fileName is stored as file_name
 * and the rest under their field names. It holds only plain getters and setters, which the DAO
 * calls to bind and fill rows.
 */
package com.soldebex.wallets.persistence;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "wallets")
public class WalletEntity {
  /**
   * With autoGenerate and the DAO's nullif(?, 0), an id left at 0 gets a fresh rowid on insert.
   */
  @PrimaryKey(autoGenerate = true) private long id;
  @ColumnInfo(name = "file_name") private String fileName;
  private String name;
  private String address;
  /**
   * Stored as the integer 1 or 0.
   */
  private boolean locked;
  private String hint;
  private String btcAddress;

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public String getFileName() {
    return fileName;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getAddress() {
    return address;
  }

  public void setHint(String hint) {
    this.hint = hint;
  }

  public String getHint() {
    return hint;
  }

  public void setBtcAddress(String btcAddress) {
    this.btcAddress = btcAddress;
  }

  public boolean isLocked() {
    return locked;
  }

  public String getBtcAddress() {
    return btcAddress;
  }
}
