package com.soldebex.wallets.dto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the comment order in commentIds and the comments keyed by id.
 */
public class NewComment {
    @Expose private List<String> commentIds;
    @Expose private HashMap<String,Comment> comments;

    public List<String> getCommentIds() {
        return commentIds;
    }

    public void setCommentIds(List<String> commentIds) {
        this.commentIds = commentIds;
    }

    public HashMap<String, Comment> getComments() {
        return comments;
    }

    public void setComments(HashMap<String, Comment> comments) {
        this.comments = comments;
    }


    /**
     * A missing id list counts as zero comments.
     */
    public int getCount(){
        if (commentIds==null){
            return 0;
        }

        return commentIds.size();
    }

    /**
     * addAll appends without checking, so an id already present ends up listed twice. A missing
     * list on either side counts as empty.
     */
    public void addCommentIds(List<String> ids){
        if (commentIds==null){
            commentIds = new ArrayList<>();
        }
        if (ids!=null){
            commentIds.addAll(ids);
        }
    }

    /**
     * putAll replaces any comment stored under the same id. A missing map on either side counts as
     * empty.
     */
    public void addComments(HashMap<String,Comment> commentHashMap){
        if (comments==null){
            comments = new HashMap<>();
        }
        if (commentHashMap!=null){
            comments.putAll(commentHashMap);
        }
    }

    public void addNewComment(NewComment newComment){
        addCommentIds(newComment.getCommentIds());
        addComments(newComment.getComments());
    }
}
