package com.soldebex.wallets.features.news;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter<T extends View> extends PagerAdapter {

    private List<T> views=new ArrayList<>();
    public BannerPagerAdapter(List<T> views){
        this.views=views;
    }
    @Override
    public int getCount() {
        // No view gives no page and a single view does not loop. Otherwise the count is
        // Integer.MAX_VALUE, so the pager can keep moving in either direction.
        if(views.size()<=1){
            return views.size();
        }
        //实现无限滚动
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view ==object;
    }
    /**
     * Views stay attached here; instantiateItem detaches each view from its old parent before
     * adding it again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //视图循环复用，这里不移除
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //每一个条目都创建一个条目返回，所以需要添加到父容器中
        if(views.get(position%views.size()).getParent()!=null){
            ((ViewPager)views.get(position%views.size()).getParent()).removeView(views.get(position%views.size()));
        }
        // Each position maps to views[position % size]. For example, page 201 with 4 views shows
        // view 1, so one view object serves many positions and is matched by identity.
        container.addView(views.get(position%views.size()));
        return views.get(position%views.size());
    }
}
