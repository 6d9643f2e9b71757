/*
 * Renders each word of a phrase as a grid cell that shows the word's two-digit position and the
 * word itself. The adapter holds the word array as passed in. The item count follows the array's
 * length, and a null array gives an empty grid.
 */
package com.soldebex.wallets.features.create;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldebex.wallets.R;

public class GennerateMnemonicAdapter extends RecyclerView.Adapter {

    private String[] words;
    private Context context;

    public GennerateMnemonicAdapter(String[] words) {
        // The array is stored by reference, not copied.
        this.words = words;
    }

    @Override
    public int getItemCount() {
        return words == null ? 0 : words.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent each time a holder is created.
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.ggennerate_monemonic_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
        bindViewHolder((ViewHolder) v, i);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        // Positions 0 to 8 get a leading zero, so they show 01 to 09; position 9 shows 10, and
        // later positions print as they are.
        if (position < 9) {
            holder.tvSerialNumber.setText("0" + (position + 1));
        } else {
            holder.tvSerialNumber.setText(String.valueOf(position + 1));
        }
        holder.tvContent.setText(words[position]);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_serial_number)
        TextView tvSerialNumber;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding here fills tvSerialNumber and tvContent from the item view, so
            // bindViewHolder can use them directly.
            ButterKnife.bind(this, itemView);
        }
    }
}
