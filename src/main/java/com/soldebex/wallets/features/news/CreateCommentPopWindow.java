/*
 * Full-screen popup for writing a comment on the entity given by entityGuid, optionally as a reply
 * to parentCommentId. The constructor binds the views, focuses the text field and toggles the soft
 * keyboard, and a text watcher enables the post button only while the field holds text.
 * onPostClick sends the entity, the optional parent id and the text to CommunityApi; on success
 * onCommentPosted tells the listener and dismisses. showAtLocation opens the login screen instead
 * of the popup when no user key is stored. setReplyToName needs the bound views, so it is called
 * after construction.
 */
package com.soldebex.wallets.features.news;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.CommunityApi;
import com.soldebex.wallets.dto.PhpResult;
import com.soldebex.wallets.exceptions.PhpThrowable;
import com.soldebex.wallets.features.login.LoginActivity;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.PrefsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CreateCommentPopWindow extends PopupWindow implements View.OnClickListener {

    String entityGuid;
    /**
     * Sent as father_comment_id only when not empty, so null or "" posts a top-level comment.
     */
    String parentCommentId;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.post)
    TextView post;
    String replyToName;
    @BindView(R.id.comment_content)
    EditText commentContent;
    Context context;
    public static String articleType = "article";

    public static String wordType = "word";


    /**
     * Optional; when it is null, a successful post only dismisses the popup.
     */
    private CreateCommentPopWindow.OnCommentPostedListener listener;

    public CreateCommentPopWindow(Context context, String entityGuid) {
        final View view = LayoutInflater.from(context).inflate(R.layout.pop_window_create_comment, null);
        this.context = context;
        this.entityGuid = entityGuid;
        setContentView(view);
        // Both dimensions match the parent, so the root view covers the screen and a tap on it
        // outside the child views reaches onClick.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        ButterKnife.bind(this, view);

        view.setOnClickListener(this);
        this.setFocusable(true);
        commentContent.setFocusable(true);
        commentContent.setFocusableInTouchMode(true);
        commentContent.requestFocus();

        commentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // One typed character sets post to c_fd8925 and enables it; deleting back to empty
                // sets c_ccc and disables it.
                if (s.length()>0){
                    post.setTextColor(context.getResources().getColor(R.color.c_fd8925));
                    post.setEnabled(true);
                }else {
                    post.setTextColor(context.getResources().getColor(R.color.c_ccc));
                    post.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        InputMethodManager inputMethodManager = (InputMethodManager) commentContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so a hidden keyboard is shown.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void onCommentPosted(PhpResult t) {
        if (listener != null) {
            listener.onPosted();
        }
        dismiss();
    }

    public void setListener(CreateCommentPopWindow.OnCommentPostedListener listener) {
        this.listener = listener;
    }

    public void setReplyToName(String name) {
        this.replyToName = name;
        if (!TextUtils.isEmpty(replyToName)) {
            // With name "abc" the hint becomes the reply string followed by "abc：". An empty name
            // keeps the layout's own hint.
            commentContent.setHint(context.getString(R.string.reply) + name + "：");
        }
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    @Override
    public void onClick(View v) {
        v.getId();
        // Any click on the root view closes the popup.
        dismiss();
    }

    interface OnCommentPostedListener {
        void onPosted();
    }

    @OnClick(R.id.cancel)
    public void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.post)
    public void onPostClick() {
        // The post button is disabled while the field is empty, so an empty comment is normally
        // not sent.
        if (commentContent.getText() != null) {
            Map <String, String> params = new HashMap<>();
            params.put("entity_guid", "" + entityGuid);
            if (!TextUtils.isEmpty(parentCommentId)) {
                params.put("father_comment_id", "" + parentCommentId);
            }
            params.put("comment", commentContent.getText().toString());
            // The request runs on the io scheduler and the result returns on the main thread,
            // where onCommentPosted dismisses the popup. The error handler below does nothing, so
            // a failed post leaves the popup open with its text.
            ApiClient.getInstance().createService(CommunityApi.class)
                    .postComment(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCommentPosted, new PhpThrowable() {
                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // With no stored user key, the popup is never shown and the login screen starts instead.
        if (TextUtils.isEmpty(PrefsHelper.getUserUniqueKey())) {
            LoginActivity.start(context);
        } else {
            super.showAtLocation(parent, gravity, x, y);
        }
    }

}
