/*
 * Draws one transaction row per TxRecordVo: a send or receive icon, amount, symbol, time and a
 * coloured state label.
 */
package com.soldebex.wallets.features.transaction;

import android.content.Context;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.soldebex.wallets.R;
import com.soldebex.wallets.vo.TxRecordVo;

import java.util.List;

public class TxRecordAdapter extends CommonAdapter<TxRecordVo> {


    public TxRecordAdapter(Context context, int layoutId, List<TxRecordVo> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder viewHolder, TxRecordVo item, int position) {
        // isSend picks the icon: true shows the send drawable, false the receipt one.
        int imageRes = item.isSend() ? R.drawable.ic_tx_send : R.drawable.ic_tx_receipt;
        viewHolder.setImageResource(R.id.iv_tx_direction, imageRes);
        viewHolder.setText(R.id.tv_amount, item.getAmount());
        viewHolder.setText(R.id.tv_symbol, item.getSymbol());
        viewHolder.setText(R.id.tv_time, item.getTime());
        // 0交易处理中,1成功,2失败
        int state = item.getState();
        int stateTextId;
        int stateTextColor;
        switch (state) {
            case 0:
                stateTextId = R.string.packaging;
                stateTextColor = R.color.c_37c7a9;
                break;
            case 1:
                stateTextId = R.string.success;
                stateTextColor = R.color.c_efc364;
                break;
            case 2:
                stateTextId = R.string.failure;
                stateTextColor = R.color.c_ed3434;
                break;
            // Any other state returns before the state label is written, leaving tv_state's text
            // and colour untouched.
            default:
                return;
        }
        viewHolder.setText(R.id.tv_state, mContext.getString(stateTextId));
        // setTextColorRes takes the colour resource id picked above, not a resolved colour value.
        viewHolder.setTextColorRes(R.id.tv_state, stateTextColor);
    }
}
