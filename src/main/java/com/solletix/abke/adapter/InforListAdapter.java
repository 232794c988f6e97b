/*
 * Fills a list view with message rows built from InForListBean objects. Each row shows an order
 * id, a time, the message text and a misc description, plus a marker for unread items.
 */
package com.solletix.abke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solletix.abke.R;
import com.solletix.abke.bean.InForListBean;

import java.util.List;

public class InforListAdapter extends BaseAdapter{

    List<InForListBean> list;
    Context context;

    public InforListAdapter(List<InForListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing.
        return list!= null ? list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Expects position to be inside list, which getCount ensures as long as list does not
        // change in between.
        InForListBean inForListBean = list.get(position);
        // A new row is inflated on every call and convertView is not reused, so each row starts
        // from the layout's own default visibility for ll_1.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_inforlist,null);
        TextView tv_order = (TextView) view.findViewById(R.id.tv_order);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        TextView tv_infor = (TextView) view.findViewById(R.id.tv_infor);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        LinearLayout ll_1 = (LinearLayout) view.findViewById(R.id.ll_1);
        // The marker is shown only when isRead is exactly "0", and any other value leaves the
        // layout default. Putting the constant first in equals avoids a NullPointerException when
        // isRead is null.
        if("0".equals(inForListBean.getIsRead())){ //未读
            ll_1.setVisibility(View.VISIBLE);
        }
        tv_order.setText(inForListBean.getOrderId());
        tv_time.setText(inForListBean.getCreateTime());
        tv_infor.setText(inForListBean.getMess());
        tv_count.setText(inForListBean.getMiscDesc());
        return view;
    }
    public class ViewHolder{
        TextView tv_order;
        TextView tv_time;
        TextView tv_infor;
        TextView tv_count;
        LinearLayout ll_1;
    }
}
