/*
 * Shows a chain of parent comments by id, looking each one up in a map set by the caller. setData
 * copies the ids, and the final id is left out of the rows. While expanded with more than 4 ids,
 * the rows are the first two parents, a fold row and the last parent; tapping the fold row sets
 * expanded to false and re-notifies, after which every parent gets its own row. setCommentMap must
 * be called before rows are bound.
 */
package com.soldebex.wallets.features.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldebex.wallets.R;
import com.soldebex.wallets.dto.Comment;
import com.soldebex.wallets.dto.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 一级评论列表
 */
public class ParentCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String COMMENT_ARTICLE = "commentArticle";
    public static String COMMENT_VIDEO = "commentVideo";
    public static String COMMENT_AUDIO = "commentAudio";
    /**
     * The adapter's own list; setData replaces its contents instead of keeping the caller's list.
     */
    List<String> ids = new ArrayList<>();
    String authorGuid;
    HashMap<String, Comment> commentMap;
    int TYPE_PARENT = 0;
    int TYPE_FOLD = 1;
    /**
     * Starts true, so a long chain first appears folded into four rows; the fold row's click sets
     * it to false.
     */
    boolean expanded = true;
    Context context;
    /**
     * Scratch field reused by each bind; its value matters only within one onBindViewHolder call.
     */
    Comment comment;
    private String commentType;

    public ParentCommentAdapter(Context context, String commentType) {
        this.context = context;
        this.commentType = commentType;
    }

    @Override
    public int getItemCount() {
        // With 10 ids and expanded set, 4 rows are shown. Otherwise the count is ids.size() minus
        // 1 (the last id is the comment its row shows itself), so 3 ids give 2 rows and none give 0.
        if (ids.size() > 4 && expanded) {
            return 4;   //大于4条且展开的时候显示4条
        }
        return ids.isEmpty() ? 0 : ids.size() - 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ParentViewHolder) {
            // With 10 ids and expanded set, positions 0 and 1 show ids 0 and 1, and position 3
            // takes the else branch. Folded, or with 4 or fewer ids, position n shows id n.
            if (!expanded || ids.size() <= 4 || (position == 0 || position == 1)) {
                comment = commentMap.get(ids.get(position));
            } else {
                // Folded, the row after the fold row shows the last parent, the id before the
                // comment that the row itself shows.
                comment = commentMap.get(ids.get(ids.size() - 2));
            }
            // A missing map entry is shown like a deleted comment, in the red placeholder text,
            // but with the author row hidden.
            if (comment != null) {
                User user = comment.getUser();
                ((ParentViewHolder) holder).authorLayout.setVisibility(user != null ? View.VISIBLE : View.GONE);
                // The tag marks a commenter whose guid equals authorGuid; with authorGuid null,
                // equals returns false and the tag stays hidden.
                if (user != null) {
                    ((ParentViewHolder) holder).author.setText(user.getUsername());
                    ((ParentViewHolder) holder).authorTag.setVisibility(user.getUser_guid().equals(authorGuid) ? View.VISIBLE : View.GONE);
                }
                if (comment.isIs_del()) {
                    ((ParentViewHolder) holder).parentCommentContentItem.setTextColor(0xFFF92B61);
                    ((ParentViewHolder) holder).parentCommentContentItem.setText("该楼层内容已失联！");
                } else {
                    ((ParentViewHolder) holder).parentCommentContentItem.setTextColor(0xFF666666);
                    ((ParentViewHolder) holder).parentCommentContentItem.setText(comment.getComment());
                }
            } else {
                ((ParentViewHolder) holder).authorLayout.setVisibility(View.GONE);
                ((ParentViewHolder) holder).parentCommentContentItem.setTextColor(0xFFF92B61);
                ((ParentViewHolder) holder).parentCommentContentItem.setText("该楼层内容已失联！");
            }


        } else {
            ((FoldViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set on each bind of a fold row; it changes only expanded and relies on
                    // notifyDataSetChanged to rebuild the rows, which then number ids.size() - 1,
                    // all of parent type.
                    setExpanded(false);
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setAuthorGuid(String authorGuid) {
        this.authorGuid = authorGuid;
    }

    public void setCommentMap(HashMap<String, Comment> commentMap) {
        // Stored by reference, with no notify; set it before setData, since binding reads the map.
        this.commentMap = commentMap;

    }

    public void setData(List<String> commentIds) {
        ids.clear();
        ids.addAll(commentIds);
        // Notifies only; expanded keeps its current value, so ids set after a fold still show
        // without a fold row.
        notifyDataSetChanged();

    }

    public void setExpanded(boolean expanded) {
        // No notify here; a caller that changes it must refresh the list itself, as the fold click
        // does.
        this.expanded = expanded;
    }

    @Override
    public int getItemViewType(int position) {
        // A fold row exists only when expanded and the count is 4, that is with 5 or more ids, at
        // position 2; with exactly 4 ids the count is 3 and every row is a parent.
        if (getItemCount() > 3) {
            if (!expanded) {
                return TYPE_PARENT;
            } else {
                if (position == 0 || position == 1 || position == getItemCount() - 1) {
                    return TYPE_PARENT;
                }
                return TYPE_FOLD;

            }
        }
        return TYPE_PARENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;
        // Fold rows use a layout whose views are not bound, so FoldViewHolder keeps only itemView.
        if (viewType == TYPE_PARENT) {
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.parent_comment_item, viewGroup, false);
            return new ParentViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.comment_fold_item, viewGroup, false);

            return new FoldViewHolder(itemView);
        }

    }

    static class ParentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.author_tag)
        ImageView authorTag;
        @BindView(R.id.author_layout)
        LinearLayout authorLayout;
        @BindView(R.id.parent_comment_content_item)
        TextView parentCommentContentItem;

        ParentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class FoldViewHolder extends RecyclerView.ViewHolder {
        FoldViewHolder(View itemView) {
            super(itemView);
        }
    }
}
