/*
 * Plain holder for three strings, coin_paper, coin_show and summary. Each is read and written
 * through one getter and one setter with no checks, so an unset field reads back as null.
 */
package com.soldebex.wallets.dto;

public class DdciDetail {
    private  String coin_paper;

    private String coin_show;
    private String summary;

    public String getCoin_paper() {
        return coin_paper;
    }

    public String getCoin_show() {
        return coin_show;
    }

    public String getSummary() {
        return summary;
    }


    public void setCoin_paper(String coin_paper) {
        this.coin_paper = coin_paper;
    }

    public void setCoin_show(String coin_show) {
        this.coin_show = coin_show;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }


}
