/*
 * Turns a NewComment into RecyclerView rows. Each entry of commentIds is a "-"-separated chain of
 * ids: the last id picks the Comment shown in the row from the comments map. A longer chain is
 * also handed whole to the row's nested ParentCommentAdapter. Tapping a row opens a
 * CreateCommentPopWindow replying to that comment, and after a successful post replyClickListener
 * is called with null. setNewComment replaces the data and mergeNewComment appends later pages;
 * neither notifies the RecyclerView, so the caller must.
 */
package com.soldebex.wallets.features.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldebex.wallets.R;
import com.soldebex.wallets.dto.Comment;
import com.soldebex.wallets.dto.NewComment;
import com.soldebex.wallets.util.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

class NewCommentListAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{

    /**
     * Either the object passed to setNewComment or the first merged page. mergeNewComment adds
     * later pages into it, so the caller's object grows as well.
     */
    NewComment newComment;
    HashMap <String,Comment> comments;

    private String commentType;

    /**
     * One entry per row; getItemCount returns 0 if setNewComment leaves this null.
     */
    List <String> commentIds = new ArrayList <>();

    String authorGuid;
    int TYPE_ITEM = 0;

    int TYPE_FOOTER = 1;
    Context context;

    /**
     * Sent with each reply from a row, so it has to be set before the user taps a comment.
     */
    String entityGuid;

    public static String TYPE_ARTICLE = "article";

    public NewCommentListAdapter(Context context, String commentType) {
       this.context = context;
       this.commentType = commentType;
    }

    @Override
    public int getItemCount() {
        return commentIds == null ? 0 : commentIds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder){
            // "12-34-56" splits into [12, 34, 56]: the row shows comment 56 and the nested list
            // gets all three ids. "56" alone hides the nested list.
            List <String> list = Arrays.asList(commentIds.get(position).split("-"));
            if (list.size() >1){
                ((ViewHolder) holder).parentComments.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).parentCommentAdapter.setCommentMap(comments);
                ((ViewHolder) holder).parentCommentAdapter.setData(list);
            }else {
                ((ViewHolder) holder).parentComments.setVisibility(View.GONE);
            }
            Comment comment = comments.get(list.get(list.size()-1));
            // An id with no entry in the map shows an empty row with no star and no reply, not what
            // the recycled row showed before.
            if (comment==null){
                ((ViewHolder) holder).isStar.setVisibility(View.GONE);
                ((ViewHolder) holder).author.setText("");
                ((ViewHolder) holder).time.setText("");
                ((ViewHolder) holder).commentContent.setText("");
                holder.itemView.setOnClickListener(null);
                return;
            }
            if(comment.isIs_comment_stared()){
                ((ViewHolder) holder).isStar.setVisibility(View.VISIBLE);
            }else {
                ((ViewHolder) holder).isStar.setVisibility(View.GONE);
            }
            ((ViewHolder) holder).author.setText(comment.getUser().getUsername());
            ((ViewHolder) holder).time.setText(TimeUtils.formatMonthDayTrimmed(comment.getTime_created()*1000L));
            ((ViewHolder) holder).commentContent.setText(comment.getComment());
            // A new listener per bind captures this row's comment, so a recycled row never replies
            // to the comment it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                        // Each tap builds a new popup that replies to this comment's id and shows
                        // its author's name in the hint.
                        CreateCommentPopWindow createCommentPopWindow = new CreateCommentPopWindow(context, entityGuid);
                        createCommentPopWindow.setParentCommentId(String.valueOf(comment.getComment_id()));
                        createCommentPopWindow.setReplyToName(comment.getUser().getUsername());
                        // The listener is set after showing because it is used only when a post
                        // succeeds. Without a stored user key, the login screen opens instead of
                        // the popup.
                        createCommentPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);

                        createCommentPopWindow.setListener(new CreateCommentPopWindow.OnCommentPostedListener() {
                            @Override
                            public void onPosted() {
                                if (replyClickListener != null) {
                                    // The view argument is null, so the listener must not rely on
                                    // it.
                                    replyClickListener.onClick(null);
                                }
                            }
                        });


                }
            });
        }

    }

    private View.OnClickListener replyClickListener;

    public void setReplyClickListener(View.OnClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    public void setNewComment(NewComment newComment) {
        this.newComment = newComment;
        this.commentIds = newComment.getCommentIds();
        this.comments = newComment.getComments();
    }

    public void setAuthorGuid(String authorGuid) {
        this.authorGuid = authorGuid;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer type is returned only for position == commentIds.size(); onCreateViewHolder
        // inflates the same layout for every type.
        return position ==commentIds.size()?TYPE_FOOTER:TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.comment_item_article_content_new, parent, false);

        return new ViewHolder(v);
    }

    /**
     * Appends the ids and map entries of a later page into the held NewComment (or holds the page
     * when none is held yet), then reads both fields back from it.
     */
    public void mergeNewComment(NewComment newComment) {
        if (this.newComment!=null){
            // Appends into the held object in the order pages arrive: 10 held ids plus a page of
            // 10 gives 20.
            this.newComment.addCommentIds(newComment.getCommentIds());
            this.newComment.addComments(newComment.getComments());
        } else {
            this.newComment = newComment;
        }

        // Reading both fields back also covers the first page, where the held object has just been
        // set.
        this.commentIds = this.newComment.getCommentIds();
        this.comments = this.newComment.getComments();
    }



    public void setEntityGuid(String entityGuid) {
        this.entityGuid = entityGuid;
    }

    /**
     * Non-static, so the constructor reads the adapter's comments, authorGuid and commentType
     * fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder{


        @BindView(R.id.image_layout)
        FrameLayout imageLayout;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.author_tag)
        ImageView authorTag;
        @BindView(R.id.is_star)
        ImageView isStar;
        @BindView(R.id.author_layout)
        LinearLayout authorLayout;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.parent_comments)
        RecyclerView parentComments;
        @BindView(R.id.comment_content)
        TextView commentContent;

        private ParentCommentAdapter parentCommentAdapter;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each row gets its own nested adapter, built with the adapter's commentType.
            parentCommentAdapter = new ParentCommentAdapter(itemView.getContext(),commentType);

            // comments is null if the holder is made before any data is set; onBindViewHolder
            // passes the map again whenever a chain is shown.
            parentCommentAdapter.setCommentMap(comments);
            // This uses authorGuid as it is when the holder is created. Later setAuthorGuid
            // calls do not reach holders that already exist.
            parentCommentAdapter.setAuthorGuid(authorGuid);

            parentComments.setLayoutManager(new LinearLayoutManager(itemView.getContext(),LinearLayoutManager.VERTICAL,false));
            parentComments.setAdapter(parentCommentAdapter);
        }

    }

}
