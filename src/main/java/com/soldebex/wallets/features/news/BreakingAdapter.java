/*
 * Shows a list of Word items as breaking-news rows with text, an optional image, an
 * expand/collapse toggle, sharing and up/downvote controls. bindWordToHolder fills a row: it takes
 * vote highlights from the Word when a user key is stored, otherwise from the local
 * BusinessValueManager under "UPVOTE" and "DOWNUPVOTE". It also builds the text with an optional
 * link and measures a second copy of that text to decide whether the toggle shows. Vote taps send
 * a NewsApi request on the io scheduler and apply the result on the main thread, changing the Word
 * held in the list and the row's views. Setting one vote withdraws the opposite one with a second
 * request, and request failures leave the row unchanged.
 */
package com.soldebex.wallets.features.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.soldebex.wallets.R;
import com.soldebex.wallets.api.NewsApi;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.BusinessValueManager;
import com.soldebex.wallets.util.ColoredClickableSpan;
import com.soldebex.wallets.util.PrefsHelper;
import com.soldebex.wallets.util.ScreenUtils;
import com.soldebex.wallets.util.TimeUtils;
import com.soldebex.wallets.dto.PhpResult;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.dto.Word;
import com.soldebex.wallets.features.markets.WebViewActivity;
import com.soldebex.wallets.features.share.ShareBreakingActivity;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class BreakingAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Held by reference: the vote handlers change counts and flags on these Word objects in place,
     * so a rebound row shows the updated values.
     */
    List<Word> words;
    /**
     * Local store of guest votes, looked up by vote type and the word's guid.
     */
    private BusinessValueManager voteManager;

    public BreakingAdapter(Context context, List<Word> words,BusinessValueManager voteManager) {
        this.context = context;
        this.words = words;
        this.voteManager = voteManager;
    }

    @Override
    public int getItemCount() {
        // A null list is reported as empty, so onBindViewHolder is never called to read from it.
        return words == null ? 0 : words.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type i is not read; every row uses the same layout.
        return createHolder(viewGroup, i);
    }

    public ViewHolder createHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_braeking_adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        bindWordToHolder((ViewHolder)viewHolder,position);
    }
    public void bindWordToHolder(final ViewHolder holder,final int position) {
        final Word word = words.get(position);
        // logged-in users get their vote state from the server, guests from the local store
        if (!TextUtils.isEmpty(PrefsHelper.getUserUniqueKey())) {
            setLikeState(word.isIf_current_user_voted(), holder);
            setDownupvoteState(word.isIf_current_user_downvoted(), holder);
        }else {
            // The guid is turned into a string key by appending an empty string.
            boolean upvote = voteManager.exists("UPVOTE", word.getGuid()+"");
            boolean downupvote = voteManager.exists("DOWNUPVOTE", word.getGuid()+"");
            setLikeState(upvote, holder);
            setDownupvoteState(downupvote, holder);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The detail text is shown when it is present, otherwise the main text.
        String content = TextUtils.isEmpty(word.getDetail()) ? word.getMain() : word.getDetail();
        spannableStringBuilder.append(content);
        // The link label is appended only when a related guid or URL exists. On click the guid is
        // checked first, so a word with both opens the article screen rather than the web page.
        if (!TextUtils.isEmpty(word.getRelated_url()) || !TextUtils.isEmpty(word.getRelated_guid())) {
            // start is the length before the label is appended, so the span covers exactly the
            // label: for example, 40 characters of content and a 4-character label give a span
            // from 40 to 44.
            int start = spannableStringBuilder.length();
            String text = context.getString(R.string.original_link);
            spannableStringBuilder.append(text);
            ColoredClickableSpan coloredClickableSpan = new ColoredClickableSpan(text, R.color.c_108ee9, context) {
                @Override
                public void onClick(View widget) {
                    super.onClick(widget);
                    if (!TextUtils.isEmpty(word.getRelated_guid())) {
                        Intent intent = new Intent(BreakingAdapter.this.context, ArticleContentActivity.class);
                        intent.putExtra("post_guid", word.getRelated_guid());
                        BreakingAdapter.this.context.startActivity(intent);
                    } else if (!TextUtils.isEmpty(word.getRelated_url())) {
                        Intent intent = new Intent(BreakingAdapter.this.context, WebViewActivity.class);
                        intent.putExtra("url", word.getRelated_url());
                        BreakingAdapter.this.context.startActivity(intent);
                    }
                }
            };
            spannableStringBuilder.setSpan(coloredClickableSpan, start, spannableStringBuilder.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod lets taps on the span reach its onClick; without it the label is
            // only drawn and cannot be tapped.
            holder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        holder.tvContent.setText(spannableStringBuilder);
        // tvContent2 gets the same text, and its line count later decides whether the expand
        // toggle is needed.
        holder.tvContent2.setText(spannableStringBuilder);
        holder.tvTitle.setText(word.getTitle());
        // time_published is taken as seconds and multiplied by 1000L to get milliseconds; the long
        // literal keeps the product from overflowing int, which a value of 1,700,000,000
        // multiplied by an int 1000 would.
        holder.tvTime.setText(TimeUtils.formatHourMinute(word.getTime_published() * 1000L));
        if (!TextUtils.isEmpty(word.getWordThumbImage())) {
            holder.ivImage.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions()
                    .override(word.getWordThumbImageWidth(), word.getWordThumbImageHeight());
            Glide.with(context).load(word.getWordThumbImage())
                    .apply(requestOptions)
                    .into(holder.ivImage);
            // A tap opens the full image from getWordImage, not the thumbnail URL.
            holder.ivImage.setOnClickListener((view) -> {
                openImage(position, view);
            });
        } else {
            holder.ivImage.setVisibility(View.GONE);
        }
        // One listener toggles the row when the content or the expand label is tapped;
        // updateExpandVisibility attaches it only when the text is longer than two lines.
        View.OnClickListener listener = (v) -> {
            toggleExpand(holder, v);
        };
        // A recycled holder starts collapsed, whatever the item it showed before.
        if (holder.tvContent.getMaxLines() != 2) toggleExpand(holder, null);
        // Runs before the next draw of tvContent2, then removes itself so a rebound holder keeps
        // one listener; it returns true, so the frame still draws.
        holder.tvContent2.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                holder.tvContent2.getViewTreeObserver().removeOnPreDrawListener(this);
                return updateExpandVisibility(holder, listener);
            }
        });
        // The shared text includes the link label, flattened to a plain string in shareWord.
        holder.tvShare.setOnClickListener((view) -> {
            shareWord(spannableStringBuilder, word, view);
        });
        // A zero count shows only the label, otherwise the label, a space and the count, for
        // example the label followed by " 3".
        if(word.getNumber_of_downvotes() == 0 ) {
            holder.tvDownupvotesNumber.setText(context.getResources()
                    .getString(R.string.bearish));
        }else {
            holder.tvDownupvotesNumber.setText(context.getResources()
                    .getString(R.string.bearish)+ " " + word.getNumber_of_downvotes());
        }
        if(word.getNumber_of_upvotes() == 0 ) {
            holder.tvLikeNumber.setText(context.getResources().getString(R.string.bullish));
        }else {
            holder.tvLikeNumber.setText(context.getResources().getString(R.string.bullish)
                    + " " +word.getNumber_of_upvotes());
        }
        // One listener serves both the icon and the count text of each vote, told apart by view
        // id.
        View.OnClickListener onclick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.iv_downupvotes:
                    case R.id.tv_downupvotes_number:
                        // When an access token is stored, the current state comes from the Word,
                        // otherwise from the guest store. Not yet downvoted sends a downvote;
                        // already downvoted withdraws it.
                        if (!(!TextUtils.isEmpty(PrefsHelper.getAccessToken()) ? word.isIf_current_user_downvoted() : voteManager.exists("DOWNUPVOTE", word.getGuid()+""))) {
                            downvoteRequest(holder, word, position);
                        } else{
                            cancelDownvoteRequest(holder, word, position);
                        }
                        break;
                    case R.id.iv_like:
                    case R.id.tv_like_number:
                        // Same choice for upvotes: not yet upvoted sends an upvote, otherwise the
                        // existing upvote is withdrawn.
                        if (!(!TextUtils.isEmpty(PrefsHelper.getAccessToken()) ? word.isIf_current_user_voted() : voteManager.exists("UPVOTE", word.getGuid()+"") )) {
                            upvoteRequest(holder, word, position);
                        } else{
                            cancelUpvoteRequest(holder, word, position);
                        }
                        break;
                }
            }
        };
        holder.tvLikeNumber.setOnClickListener(onclick);
        holder.ivLike.setOnClickListener(onclick);
        holder.ivDownupvotes.setOnClickListener(onclick);
        holder.tvDownupvotesNumber.setOnClickListener(onclick);
    }

    /**
     * position is the one captured when the row was last bound.
     */
    private void openImage(int position, View view) {
        Intent intent = new Intent(context, ImageSaveActivity.class);
        intent.putExtra("url", words.get(position).getWordImage());
        context.startActivity(intent);
    }

    /**
     * String.valueOf drops the spans and passes plain text to the share screen.
     */
    private void shareWord(SpannableStringBuilder content, Word word, View view) {
        String contentText = String.valueOf(content);
        ShareBreakingActivity.launch(context, word, contentText);
    }

    /**
     * The content has two states: a max-line count of exactly 2 means collapsed, and any other
     * value is treated as expanded and collapses back to 2. Each call flips the state and swaps
     * the label and icon to match; v is not read, so bind can pass null to reset a row.
     */
    private void toggleExpand(ViewHolder holder, View v) {
        int maxlines = holder.tvContent.getMaxLines();
        if (maxlines == 2) {
            holder.tvContent.setMaxLines(Integer.MAX_VALUE);
            holder.tvExpand.setText(R.string.unexpand);
            Drawable drawable = context.getResources().getDrawable(R.drawable.iv_unexpand);
            holder.tvExpand.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            holder.tvContent.setMaxLines(2);
            holder.tvExpand.setText(R.string.expand);
            Drawable drawable = context.getResources().getDrawable(R.drawable.iv_expand);
            holder.tvExpand.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        // 5 dp is converted to pixels for the current screen density.
        holder.tvExpand.setCompoundDrawablePadding(ScreenUtils.dp2px(context, 5.0F));
    }

    /**
     * It runs from the pre-draw pass, after tvContent2 has been laid out, so getLineCount reflects
     * the wrapped text. With more than two lines the toggle shows and the content becomes
     * tappable; otherwise the toggle is hidden but keeps its space, and content taps are removed.
     * Returning true lets the pending draw go ahead.
     */
    private static boolean updateExpandVisibility(ViewHolder holder, View.OnClickListener listener) {
        int lineCount2 = holder.tvContent2.getLineCount();
        if (lineCount2 > 2) {
            holder.tvExpand.setVisibility(View.VISIBLE);
            holder.tvContent.setOnClickListener(listener);
            holder.tvExpand.setOnClickListener(listener);
        } else {
            holder.tvExpand.setVisibility(View.INVISIBLE);
            holder.tvContent.setOnClickListener(null);
        }
        return true;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_content2)
        TextView tvContent2;
        @BindView(R.id.tv_expand)
        TextView tvExpand;
        @BindView(R.id.tv_share)
        TextView tvShare;
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_downupvotes_number)
        TextView tvDownupvotesNumber;
        @BindView(R.id.iv_downupvotes)
        ImageView ivDownupvotes;
        @BindView(R.id.tv_like_number)
        TextView tvLikeNumber;
        @BindView(R.id.iv_like)
        ImageView ivLike;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * upvote a word
     *
     * @param position
     */
    void upvoteRequest(ViewHolder holder,Word word,int position) {
        // The request runs on the io scheduler and the result is observed on the main thread,
        // because the handlers touch the row's views.
        ApiClient
                .getInstance()
                .createService(NewsApi.class)
                .upvoteEntity(String.valueOf(word.getGuid()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> applyUpvote(word, holder, position, result),
                        throwable -> onUpvoteFailed(throwable));
    }

    /**
     * apply upvote
     *
     * @param position
     */
    private void applyUpvote(Word currentWord, ViewHolder holder, int position,
                             PhpResult result) {
        // For a guest the vote is also saved locally, and a locally saved downvote is withdrawn
        // with a separate request. For a user with a key, the Word's own downvote flag decides
        // whether to withdraw it.
        currentWord.setIf_current_user_voted(true);
        if(TextUtils.isEmpty(PrefsHelper.getUserUniqueKey())) {
            voteManager.insert("UPVOTE", currentWord.getGuid());
            if (voteManager.exists("DOWNUPVOTE", currentWord.getGuid())) {
                cancelDownvoteRequest(holder, currentWord, position);
            }
        }else {
            if(currentWord.isIf_current_user_downvoted()) {
                cancelDownvoteRequest(holder,currentWord,position);
            }
        }
        setLikeState(true, holder);
        // A negative count is raised to 0 before adding one, so -1 shows as 1. The new count is
        // computed here and the result body is not read.
        int upvoteNumber = currentWord.getNumber_of_upvotes();
        upvoteNumber = upvoteNumber < 0 ? 0 : upvoteNumber;
        holder.tvLikeNumber.setText(context.getResources().getString(R.string.bullish)+" "+(upvoteNumber + 1));
        currentWord.setNumber_of_upvotes(upvoteNumber + 1);
    }

    /**
     * upvote errors are ignored
     */
    private static void onUpvoteFailed(Throwable throwable) {
    }

    /**
     * cancel upvote for specified word
     */
    void cancelUpvoteRequest(ViewHolder holder,Word word,int position) {
        ApiClient
                .getInstance()
                .createService(NewsApi.class)
                .removeEntityUpvote(String.valueOf(word.getGuid()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> cancelUpvote(word, holder,result),
                        throwable -> onCancelUpvoteFailed(throwable));
    }

    /**
     * cancel upvote
     */
    private void cancelUpvote(Word word, ViewHolder holder,PhpResult result) {
        // Guests' local upvote records are removed; for users with a key only the Word flag
        // changes.
        word.setIf_current_user_voted(false);
        if(TextUtils.isEmpty(PrefsHelper.getUserUniqueKey())) {
            voteManager.delete("UPVOTE", word.getGuid());
        }
        setLikeState(false,holder);
        int upvoteNumber = word.getNumber_of_upvotes();
        // The count drops by one but never below zero: 1 becomes 0 and shows the label alone, and
        // 0 stays 0.
        upvoteNumber = (upvoteNumber - 1) < 0 ? 0 : upvoteNumber - 1;

        if(upvoteNumber == 0 ) {
            holder.tvLikeNumber.setText(context.getResources().getString(R.string.bullish));
        }else {
            holder.tvLikeNumber.setText(context.getResources().getString(R.string.bullish)
                    + " " +upvoteNumber);
        }
        word.setNumber_of_upvotes(upvoteNumber);
    }

    /**
     * upvote cancel errors are ignored
     */
    private static void onCancelUpvoteFailed(Throwable throwable) {
    }

    /**
     * cancel downvote for specified word
     */
    void cancelDownvoteRequest(ViewHolder holder,Word word,int position) {
        ApiClient
                .getInstance()
                .createService(NewsApi.class)
                .removeEntityDownvote(String.valueOf(word.getGuid()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> cancelDownvote(word, holder,result),
                        throwable -> onCancelDownvoteFailed(throwable));
    }

    /**
     * apply cancel downvote
     */
    private void cancelDownvote(Word word, ViewHolder holder,Result result) {
        // Mirrors cancelUpvote for downvotes, removing a guest's local record.
        word.setIf_current_user_downvoted(false);
        if(TextUtils.isEmpty(PrefsHelper.getUserUniqueKey())) {
            voteManager.delete("DOWNUPVOTE", word.getGuid());
        }
        setDownupvoteState(false,holder);
        int downvote = word.getNumber_of_downvotes();
        // Same floor at zero as for upvotes: 3 becomes 2, and 0 stays 0.
        downvote = (downvote - 1) < 0 ? 0 : downvote - 1;

        if(downvote == 0 ) {
            holder.tvDownupvotesNumber.setText(context.getResources().getString(R.string.bearish));
        }else {
            holder.tvDownupvotesNumber.setText(context.getResources().getString(R.string.bearish)+ " " +downvote);
        }
        word.setNumber_of_downvotes(downvote);
    }

    /**
     * downvote cancel errors are ignored
     */
    private static void onCancelDownvoteFailed(Throwable throwable) {
    }

    /**
     * downvote specified word
     */
    void downvoteRequest(ViewHolder holder,Word word,int position) {
        ApiClient
                .getInstance()
                .createService(NewsApi.class)
                .downvoteEntity(String.valueOf(word.getGuid()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> applyDownvote(word, holder, position, result),
                        throwable -> onDownvoteFailed(throwable));
    }

    /**
     * apply downvote
     *
     * @param position
     */
    private void applyDownvote(Word currentWord,ViewHolder holder,int position,Result result) {
        // Mirrors applyUpvote: guests save the downvote locally, and an existing upvote, found
        // locally or on the Word, is withdrawn with a separate request.
        currentWord.setIf_current_user_downvoted(true);
        if(TextUtils.isEmpty(PrefsHelper.getUserUniqueKey())) {
            voteManager.insert("DOWNUPVOTE", currentWord.getGuid());
            if (voteManager.exists("UPVOTE", currentWord.getGuid())) {
                cancelUpvoteRequest(holder, currentWord, position);
            }
        }else {
            if(currentWord.isIf_current_user_voted()) {
                cancelUpvoteRequest(holder,currentWord,position);
            }
        }
        setDownupvoteState(true,holder);
        int downvotesNumber = currentWord.getNumber_of_downvotes();
        // Negative counts are clamped to 0 before incrementing, and the Word keeps the new count
        // for later binds.
        downvotesNumber = downvotesNumber < 0 ? 0 : downvotesNumber;
        holder.tvDownupvotesNumber.setText(context.getResources().getString(R.string.bearish)+" "
                +(downvotesNumber + 1));
        currentWord.setNumber_of_downvotes(downvotesNumber + 1);
    }


    /**
     * downvote errors are ignored
     */
    private static void onDownvoteFailed(Throwable throwable) {
    }
    /**
     * Only the icon and text color change; the count text is set by the callers.
     */
    public void setLikeState(boolean isLike,ViewHolder holder) {
        if (!isLike) {

            holder.ivLike.setImageResource(R.drawable.ic_braeking_like);
            holder.tvLikeNumber.setTextColor(context.getResources().getColor(R.color.c_aaa));
        } else {
            holder.ivLike.setImageResource(R.drawable.ic_braeking_like_selected);
            holder.tvLikeNumber.setTextColor(context.getResources().getColor(R.color.c_3dbc9b));
        }
    }
    /**
     * Same pattern for downvotes, using the highlight color when set and the grey color when not.
     */
    public void setDownupvoteState(boolean isDownvote,ViewHolder holder) {
        if (!isDownvote) {

            holder.ivDownupvotes.setImageResource(R.drawable.ic_breaking_downupvotes);
            holder.tvDownupvotesNumber.setTextColor(context.getResources().getColor(R.color.c_aaa));
        } else {
            holder.ivDownupvotes.setImageResource(R.drawable.ic_breaking_downupvotes_selected);
            holder.tvDownupvotesNumber.setTextColor(context.getResources().getColor(R.color.c_f14646));
        }
    }
}
