/*
 * List adapter that picks one of two row wrappers for each item from the item's type field and
 * hands each row its data plus the contactType given at construction. getView builds a wrapper
 * only when there is no recycled view and stores it as the view's tag; on reuse it reads the
 * wrapper back, so a wrapper and its view stay paired. getViewTypeCount returning 2 lets the list
 * recycle rows separately for each type.
 */
package com.torneza.newhouse.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.dialog.view.CustomContactBackupItemWrapper;
import com.torneza.newhouse.dialog.view.CustomContactItemWrapper;
import com.torneza.newhouse.model.bean.ContactCustomItemBean;
import com.torneza.newhouse.view.ListViewBaseWrapper;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * 自定义联系列表页
 */
public class CusomContactListAdapter extends BaseListAdapter<ContactCustomItemBean> {

    /**
     * Must match the values held in ContactCustomItemBean.type: 0 selects CustomContactItemWrapper
     * and 1 selects CustomContactBackupItemWrapper.
     */
    private static final int TYPE_1 = 0;
    private static final int TYPE_2 = 1;
    /**
     * Passed unchanged to every wrapper's fillDataToView.
     */
    private int contactType;
    private OnItemClickListener<ContactCustomItemBean> onItemClickListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CusomContactListAdapter(Context context,int contactType) {
        super(context);
        this.contactType = contactType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ListViewBaseWrapper wrapper = null;
        if(convertView==null){
            int type = getItemViewType(position);
            switch (type){
                case TYPE_1:
                    wrapper = new CustomContactItemWrapper(context);
                    break;
                case TYPE_2:
                    wrapper = new CustomContactBackupItemWrapper(context);
                    break;
            }
            if(null != wrapper) {
                convertView = wrapper.inflateConvertView(mInflater,position,parent);
            }
            convertView.setTag(wrapper);
        }else{
            // Reuse relies on the tag set at first inflation; a tag that is not a
            // ListViewBaseWrapper leaves the row unfilled.
            Object object=  convertView.getTag();
            if(null!=object&&object instanceof ListViewBaseWrapper){
                wrapper = (ListViewBaseWrapper) object;
            }
        }
        if(null!=wrapper){
            wrapper.fillDataToView(getItem(position),position,contactType);
        }
        return convertView;
    }
    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the item, so it has to be 0 or 1 to fit the two view types
        // declared below.
        return getItem(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
