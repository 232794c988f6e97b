/*
 * List adapter for one order's messages: each row shows a bean's message text and creation time.
 * It reads the caller's list by reference, so changes show after notifyDataSetChanged.
 */
package com.solletix.abke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solletix.abke.R;
import com.solletix.abke.bean.MessOrderDetailBean;

import java.util.List;

/**
 * 一个订单的消息
 */
public class MessOderAdapter extends BaseAdapter {

    List<MessOrderDetailBean> list;
    Context context;

    public MessOderAdapter(List<MessOrderDetailBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so nothing is drawn.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessOrderDetailBean bean = list.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mess_order, null);
        TextView tv_infor = (TextView) view.findViewById(R.id.tv_infor);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_infor.setText(bean.getMess());
        tv_time.setText(bean.getCreateTime());
        return view;
    }
}
