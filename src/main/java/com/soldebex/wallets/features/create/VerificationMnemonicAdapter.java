/*
 * Shows a fixed twelve-cell grid of numbered text fields for typing a phrase back in. Each bound
 * cell gets a watcher. After every edit, the watcher trims the text and reports it, with the
 * cell's adapter position, to the one registered OnWordChangedListener. The adapter stores none of
 * the typed words; keeping them is left to the listener.
 */
package com.soldebex.wallets.features.create;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldebex.wallets.R;

public class VerificationMnemonicAdapter extends RecyclerView.Adapter {
    private Context context;
    private OnWordChangedListener listener;

    @Override
    public int getItemCount() {
        // The count is fixed at twelve whatever phrase is being checked.
        return 12;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_verification_mnemonic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
        bindViewHolder((ViewHolder) v, i);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        // Uses the same numbering as GennerateMnemonicAdapter: 01 to 09, then 10 to 12.
        if (position < 9) {
            holder.tvSerialNumber.setText("0" + (position + 1));
        } else {
            holder.tvSerialNumber.setText(String.valueOf(position + 1));
        }

        // The watcher keeps the holder rather than the position, so the position is looked up when
        // an edit happens.
        holder.etContent.addTextChangedListener(new MnemonicTextWatcher(holder));
    }

    class MnemonicTextWatcher implements TextWatcher {
        private ViewHolder holder;

        public MnemonicTextWatcher(ViewHolder holder) {
            this.holder = holder;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Edits made before setListener is called are not reported.
            if (listener != null) {
                String word = s.toString().trim();
                // A cell left empty or holding only spaces is reported as an empty string, which
                // the listener treats as cleared.
                listener.onWordChanged(holder.getAdapterPosition(), word);
            }
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setListener(OnWordChangedListener listener) {
        this.listener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_serial_number)
        TextView tvSerialNumber;
        @BindView(R.id.et_content)
        EditText etContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the zero-based cell position and the trimmed text after each edit.
     */
    public interface OnWordChangedListener {
        void onWordChanged(int position, String word);
    }
}
