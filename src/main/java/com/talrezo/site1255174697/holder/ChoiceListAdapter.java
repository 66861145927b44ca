/*
 * Backs a list of the sort labels from R.array.sort_list, painting the selected row red and the
 * others dark. A click does not change the selection itself. It posts an EventEntity on the
 * default EventBus, and the highlight moves only when setSelect is called.
 */
package com.talrezo.site1255174697.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrezo.site1255174697.Const;
import com.talrezo.site1255174697.R;
import com.elvatra.yanyu.model.EventEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 排序选择列表: a click posts an EventEntity of type Const.JUMP_CLICK_LIST with the position as id
 * and the labels as data.
 */
public class ChoiceListAdapter extends BaseAdapter {

    private Context context;
    private final String[] labels;
    /**
     * Index of the highlighted label, which is 0, the first label, until setSelect changes it.
     */
    private int select = 0;

    public ChoiceListAdapter(Context context) {
        this.context = context;
        labels = context.getResources().getStringArray(R.array.sort_list);
    }

    /**
     * 标记选中项
     */
    public void setSelect(int select) {
        this.select = select;
        // Redraws the rows so the change of colour shows at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public String getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_1 is a single TextView, which is why convertView can be cast to
            // TextView below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(labels[position]);
        textView.setTextColor(context.getResources().getColor(position == select ? R.color.red : R.color.text_dark));
        // A new listener is set on every bind, so a recycled view posts its current position.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventEntity eventEntity = new EventEntity();
                eventEntity.type = Const.JUMP_CLICK_LIST;
                eventEntity.id = position;
                // The whole label array goes along, so the receiver can look up the chosen label
                // by id.
                eventEntity.data = labels;
                EventBus.getDefault().post(eventEntity);
            }
        });
        return convertView;
    }
}
