/*
 * Turns a banner's raw item list into one inflated page view per item. Each item is converted to
 * JSON and checked for item_type "post": a post gets its thumbnail, its title and a click that
 * opens the article screen with its post guid. Any other type keeps a bare view, so the view list
 * still lines up with the items. Every call inflates new views, which is how the adapter gets a
 * second set.
 */
package com.soldebex.wallets.features.news;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldebex.wallets.R;
import com.soldebex.wallets.dto.Article;
import com.soldebex.wallets.util.GsonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//封装轮播图加载方式
public class TopBannerFactory {
    /**
     * Serves as a case label, so it must stay final with a constant value.
     */
    final int postItemType=0;
    private List<Object> items;
    private Context context;

    public  TopBannerFactory(List<Object> items,Context context){
        this.items=items;
        this.context=context;
    }
    /**
     * 获取条目类型
     */
    private int getItemType(Object item){
        // A missing item_type makes getString throw; the trace is printed and the item counts as
        // -1, the same as any type other than post.
        JSONObject jsonObject = GsonUtils.toJsonObject(item);
        try {
            String type = jsonObject.getString("item_type");
            if ("post".equals(type)) {
                return postItemType;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public List<View> createBannerViews(){
        List<View> views=new ArrayList<>();
        // Views are added in item order, so view i shows item i.
        for (int i=0;i<items.size();i++){
            // With a null root the view is built unattached; the pager adds it to its container
            // later.
            View view= LayoutInflater.from(context).inflate(R.layout.first_top_recommend_item_article,null);
            ImageView imageView = view.findViewById(R.id.banner);
            TextView title=  view.findViewById(R.id.title);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Object item=items.get(i);
            Gson gson=new Gson();
            String json=GsonUtils.toJsonObject(item).toString();
            int type=getItemType(item);
            switch (type){
                case postItemType:
                    Article article=gson.fromJson(json,Article.class);
                    Glide.with(context).load(article.getThumb_image())
                            .into(imageView);
                    title.setText(article.getTitle());
                    // The click starts the activity from the factory's context, with the guid of
                    // the article captured for this page.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到文章页面
                            Intent intent = new Intent(context, ArticleContentActivity.class);
                            intent.putExtra("post_guid",article.getPost_guid());
                            context.startActivity(intent);
                        }
                    });
                    break;
                default:
                    break;
            }
            //把单个view对象添加到集合中
            views.add(view);
        }
        return views;
    }
}
