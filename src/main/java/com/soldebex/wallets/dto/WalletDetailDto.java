/*
 * Carries a wallet's per-coin entries and their totals, and can travel between Android components
 * as a Parcelable. All amounts, counts and decimals are kept as strings until CoinDto.transform
 * parses a coin's count and decimals into a SelectCoinVo. Each class writes its fields to a Parcel
 * in a fixed order and reads them back in the same order in its protected Parcel constructor. The
 * outer class then nests a TotalBean and a list of CoinDto inside its own parcel.
 */
package com.soldebex.wallets.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.soldebex.wallets.vo.SelectCoinVo;

import java.util.ArrayList;
import java.util.List;

public class WalletDetailDto implements Parcelable {
  private TotalBean total;
  private List<CoinDto> list;

  public List<CoinDto> getList() {
    return list;
  }

  public TotalBean getTotal() {
    return total;
  }

  public void setList(List<CoinDto> list) {
    this.list = list;
  }

  public void setTotal(TotalBean total) {
    this.total = total;
  }

  public static class CoinDto implements Parcelable, Dto2Vo<SelectCoinVo> {

    private String symbol;
    private String count;
    private String btc;
    private String usd;
    private String cny;
    private String contractAddress;
    private String decimals;

    /**
     * Parcel finds this public static CREATOR to rebuild a CoinDto. This includes the case where
     * WalletDetailDto's readList meets one inside the list.
     */
    public static final Creator<CoinDto> CREATOR = new Creator<CoinDto>() {
      @Override
      public CoinDto createFromParcel(Parcel in) {
        return new CoinDto(in);
      }

      @Override
      public CoinDto[] newArray(int size) {
        return new CoinDto[size];
      }
    };

    public String getBtc() {
      return btc;
    }

    public String getCny() {
      return cny;
    }

    public String getContractAddress() {
      return contractAddress;
    }

    public String getCount() {
      return count;
    }

    public String getDecimals() {
      return decimals;
    }

    public String getSymbol() {
      return symbol;
    }

    public String getUsd() {
      return usd;
    }

    public void setBtc(String btc) {
      this.btc = btc;
    }

    public void setCny(String cny) {
      this.cny = cny;
    }

    public void setContractAddress(String contractAddress) {
      this.contractAddress = contractAddress;
    }

    public void setCount(String count) {
      this.count = count;
    }

    public void setDecimals(String decimals) {
      this.decimals = decimals;
    }

    public void setSymbol(String symbol) {
      this.symbol = symbol;
    }

    public void setUsd(String usd) {
      this.usd = usd;
    }

    public CoinDto() {
    }

    /**
     * The reads must follow writeToParcel's order exactly: symbol, count, btc, usd, cny,
     * contractAddress, decimals. Every field is a String, so swapping two reads would not fail. It
     * would silently put values into the wrong fields.
     */
    protected CoinDto(Parcel in) {
      symbol = in.readString();
      count = in.readString();
      btc = in.readString();
      usd = in.readString();
      cny = in.readString();
      contractAddress = in.readString();
      decimals = in.readString();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * Parses count as a double and decimals as an int. If count is not a number, the
     * NumberFormatException is caught before the object exists, and the method returns null.
     */
    @Override
    public SelectCoinVo transform() {
      SelectCoinVo selectCoinVo = null;
      try {
        selectCoinVo = new SelectCoinVo(symbol, Double.parseDouble(count), contractAddress);
        // If this parse fails, the SelectCoinVo already exists. For example, count "1.5" with
        // decimals "x" returns a SelectCoinVo with 1.5 whose decimals were never set.
        selectCoinVo.setDecimals(Integer.parseInt(decimals));
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
      return selectCoinVo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(symbol);
      dest.writeString(count);
      dest.writeString(btc);
      dest.writeString(usd);
      dest.writeString(cny);
      dest.writeString(contractAddress);
      dest.writeString(decimals);
    }
  }

  public static class TotalBean implements Parcelable  {

    private String btc;
    private String usd;
    private String cny;

    public static final Creator<TotalBean> CREATOR = new Creator<TotalBean>() {
      @Override
      public TotalBean createFromParcel(Parcel in) {
        return new TotalBean(in);
      }

      @Override
      public TotalBean[] newArray(int size) {
        return new TotalBean[size];
      }
    };

    public String getBtc() {
      return btc;
    }

    public String getCny() {
      return cny;
    }

    public String getUsd() {
      return usd;
    }

    public void setBtc(String btc) {
      this.btc = btc;
    }

    public void setCny(String cny) {
      this.cny = cny;
    }

    public void setUsd(String usd) {
      this.usd = usd;
    }

    public TotalBean() {
    }

    /**
     * The read order btc, usd, cny must match writeToParcel below.
     */
    protected TotalBean(Parcel in) {
      btc = in.readString();
      usd = in.readString();
      cny = in.readString();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(btc);
      dest.writeString(usd);
      dest.writeString(cny);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeParcelable records the class name before the contents and accepts null, so
    // readParcelable can rebuild the TotalBean or return null.
    dest.writeParcelable(total, flags);
    // writeList writes each element with a type tag, so every element must be something a Parcel
    // can write, such as CoinDto. A null list is written as a size of -1.
    dest.writeList(list);
  }

  public static final Creator<WalletDetailDto> CREATOR = new Creator<WalletDetailDto>() {
    @Override
    public WalletDetailDto createFromParcel(Parcel in) {
      return new WalletDetailDto(in);
    }

    @Override
    public WalletDetailDto[] newArray(int size) {
      return new WalletDetailDto[size];
    }
  };

  public WalletDetailDto() {
  }

  protected WalletDetailDto(Parcel in) {
    // The class loader lets the Parcel resolve the TotalBean class named in the stream.
    total = in.readParcelable(TotalBean.class.getClassLoader());
    // readList adds items to a list that already exists, so one is created first. A null list
    // written as -1 adds no items and comes back as an empty list instead of null.
    list = new ArrayList<>();
    in.readList(list, CoinDto.class.getClassLoader());
  }
}
