/*
 * A non-cancelable confirm dialog with a title, content text and up to two buttons. The
 * newInstance factories put the texts into the argument bundle. When the view is created,
 * ButterKnife binds the widgets and initView copies the bundle into them. Button listeners and
 * content gravity are held in fields, set through the chained setters. Each button click dismisses
 * the dialog first and then calls its listener, if any. onDestroy releases the bindings.
 */
package com.soldebex.wallets.widget;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.soldebex.wallets.R;

public class CommonDialog extends DialogFragment {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.btn_left)
    TextView mBtnLeft;
    @BindView(R.id.btn_right)
    TextView mBtnRight;
    @BindView(R.id.line_vertical)
    View mLine;
    private Unbinder unbinder;
    private View.OnClickListener mLeftListener;
    private View.OnClickListener mRightListener;
    private int gravity = 0;

    /**
     * With null button texts the left button and divider are hidden, and the right button keeps
     * its layout text.
     */
    public static CommonDialog newInstance(String content) {
        return newInstance(content, null , null);
    }

    /**
     * No title is stored, so the title view keeps whatever text the layout gives it.
     */
    public static CommonDialog newInstance(String content, String left, String right) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("btnLeft", left);
        bundle.putString("btnRight", right);
        CommonDialog dialog = new CommonDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public static CommonDialog newInstance(String title, String content, String left, String right) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("btnLeft", left);
        bundle.putString("btnRight", right);
        CommonDialog dialog = new CommonDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    @OnClick(R.id.btn_left)
    void onClickBtnLeft(View view){
        // The dialog is dismissed before the listener runs, so a listener that opens another
        // dialog does not stack it on this one.
        dismiss();
        if (mLeftListener != null){
            mLeftListener.onClick(view);
        }
    }

    @OnClick(R.id.btn_right)
    void onClickBtnRight(View view){
        dismiss();
        if (mRightListener != null){
            mRightListener.onClick(view);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // The dialog cannot be closed with back or by touching outside it, so one of the buttons
        // must dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            //去除系统弹窗背后的灰色
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        // The layout is inflated with no parent, so its root layout parameters do not come from a
        // container.
        View view = inflater.inflate(R.layout.dialog_common, null, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }


    private void initView() {
        Bundle arguments = getArguments();
        // A dialog created with new instead of a factory has no arguments, so every view keeps its
        // layout text.
        if (arguments == null) return;
        String content = arguments.getString("content");
        String left = arguments.getString("btnLeft");
        String right = arguments.getString("btnRight");
        String title = arguments.getString("title");
        // The left button and its vertical divider are shown or hidden together, so with one
        // button the divider disappears too.
        if (!TextUtils.isEmpty(left)) {
            mLine.setVisibility(View.VISIBLE);
            mBtnLeft.setVisibility(View.VISIBLE);
            mBtnLeft.setText(left);
        } else {
            mLine.setVisibility(View.GONE);
            mBtnLeft.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(right)) {
            mBtnRight.setText(right);
        }
        // The gravity is read only here, during view creation, so setContentGravity must be called
        // before the dialog is shown to have an effect; zero means keep the layout gravity.
        if (gravity != 0){
            mTvContent.setGravity(gravity);
        }
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
        }
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbinder is null if the view was never created, so unbind is skipped in that case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Returns this so the setter can be chained after newInstance; the listener is not saved in
     * the arguments.
     */
    public CommonDialog setBtnLeftListener(View.OnClickListener listener) {
        mLeftListener = listener;
        return this;
    }

    public CommonDialog setBtnRightListener(View.OnClickListener listener) {
        mRightListener = listener;
        return this;
    }

    public CommonDialog setContentGravity(int gravity){
        this.gravity = gravity;
        return this;
    }
}
