/*
 * Renders announcements as rows with a logo, name, publish date and title, and opens
 * BulletinDetailActivity when a row is tapped. It keeps a reference to the list it is given, so
 * changes the caller makes show up after notifyDataSetChanged.
 */
package com.soldebex.wallets.features.markets;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.soldebex.wallets.R;
import com.soldebex.wallets.dto.Announcement;
import com.soldebex.wallets.util.TimeUtils;

import java.util.List;

public class ExchangeAnnouncementAdapter extends RecyclerView.Adapter {
    private List<Announcement> announcements;
    private Context context;

    public ExchangeAnnouncementAdapter(List<Announcement> announcements, Context context) {
        this.announcements = announcements;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return announcements == null? 0 : announcements.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // onCreateViewHolder only creates AnnouncementViewHolder, so this check passes for every
        // holder this adapter makes.
        if (holder1 instanceof AnnouncementViewHolder) {
            AnnouncementViewHolder holder = (AnnouncementViewHolder) holder1;
            Announcement announcement = announcements.get(position);
            // Glide loads the logo asynchronously into the icon view.
            Glide.with(context).load(announcement.getLogo()).into(holder.mMarketIcon);
            holder.mName.setText(announcement.getName());
            // The 1000L factor forces long arithmetic; for example, 1500000000 becomes
            // 1500000000000 before it is formatted as year, month and day.
            holder.mTime.setText(TimeUtils.formatYearMonthDay(announcement.getTime_published()*1000L));

            // Html.fromHtml turns markup in the title into styled text instead of showing the
            // tags.
            holder.mAnnouncementText.setText(Html.fromHtml(announcement.getTitle()));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,BulletinDetailActivity.class);
                    // The detail screen receives its title string and the announcement id as
                    // extras named "title" and "id".
                    intent.putExtra("title",context.getString(R.string.exchange_announcement));
                    intent.putExtra("id",announcements.get(position).getId());
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_quote_announce, parent, false);
        return new AnnouncementViewHolder(view);
    }

    class AnnouncementViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.market_icon)
        ImageView mMarketIcon;

        @BindView(R.id.name)
        TextView mName;

        @BindView(R.id.time)
        TextView mTime;

        @BindView(R.id.announcement_text)
        TextView mAnnouncementText;

        @BindView(R.id.bottom_line)
        View mBottomLine;


        public AnnouncementViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
