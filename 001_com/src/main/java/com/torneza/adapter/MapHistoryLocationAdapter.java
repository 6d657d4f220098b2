/*
 * Lists points of interest, newest last entry first, each with a name, an address and a check mark
 * when its name equals the current location string. The constructor and updateItems both copy the
 * given array into a linked list in reverse order, and getCount, getItem and getView read only
 * that list. Row clicks go to the supplied OnItemClickListener with the list index and the PoiInfo
 * at that index at click time.
 */
package com.torneza.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mapapi.search.core.PoiInfo;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.LinkedList;

public class MapHistoryLocationAdapter extends BaseAdapter {
    private Context  context;
    /**
     * Reversed copy of poiInfos that every adapter method reads; rebuilt from scratch on each
     * update.
     */
    private LinkedList<PoiInfo> poiInfoList=new LinkedList<PoiInfo>();
    /**
     * Source array as given; a null array yields an empty list.
     */
    private PoiInfo[]    poiInfos;
    private OnItemClickListener<PoiInfo> onItemClickListener;
    /**
     * Compared with each PoiInfo name to choose the row that gets the check mark; null or empty
     * marks none.
     */
    private String mLocation;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    class ViewHolder {
        MyTextView       locationpoi_name;
        MyTextView       locationpoi_address;
        RelativeLayout locationpoi_layout;
        ImageView locationpos_selected;
        ViewHolder(View view)
        {
            locationpoi_name = (MyTextView) view.findViewById(R.id.locationpois_name);
            locationpoi_address = (MyTextView) view.findViewById(R.id.locationpois_address);
            locationpoi_layout = (RelativeLayout) view.findViewById(R.id.locationpois_relayout);
            locationpos_selected = (ImageView) view.findViewById(R.id.locationpois_selected);
        }
    }

    public MapHistoryLocationAdapter(Context context,PoiInfo[] poiInfos,
    		OnItemClickListener<PoiInfo> onItemClickListener, String location)
    {
        this.context=context;
        this.poiInfos =poiInfos;
        this.onItemClickListener= onItemClickListener;
        this.mLocation = location;
        translateQueueToList();
    }

    // Adds the entries in reverse order so the last one comes first
    private void translateQueueToList()
    {
        poiInfoList.clear();
        // Stays 0 for a null array, so the loop adds nothing and the list is left empty.
        int infoLen = 0;
        if(poiInfos!=null)
        	infoLen = poiInfos.length;
        for(int i=0;i< infoLen;i++)
        {
            // Prepending in index order turns [A, B, C] into C, B, A.
            poiInfoList.addFirst(poiInfos[i]);
        }
    }
    public int getCount()
    {
        int num=poiInfoList!=null?poiInfoList.size():0;
        return num;
    }

    public Object getItem(int index)
    {
        return poiInfoList.get(index);
    }

    public long getItemId(int index)
    {
        // The id is just the row position, so ids change whenever the list is rebuilt.
        return index;
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
		ViewHolder holder=null;
        if(convertView==null)
        { 
         	convertView = LayoutInflater.from(context).inflate(R.layout.view_locationpois_item, null);
         	holder = new ViewHolder(convertView);
         	convertView.setTag(holder);
        }
        else
        	holder = (ViewHolder)convertView.getTag();
        PoiInfo poiinfo=poiInfoList.get(position);

		// With no address, the row shows a placeholder address text and appends the diy_position
		// string to the name.
		if (TextUtils.isEmpty(poiinfo.address)) {
			holder.locationpoi_address.setText(MyApplication.getInstance()
					.getResources()
					.getString(R.string.current_none_location_detail));
			holder.locationpoi_name.setText(poiinfo.name + UIUtils.getResources().getString(R.string.diy_position));
		} else {
			holder.locationpoi_address.setText(poiinfo.address);
			holder.locationpoi_name.setText(poiinfo.name);
		}
		// The check mark is shown or hidden in both branches because a recycled row may keep the
		// previous row's visibility.
		if (!StringUtil.isEmpty(mLocation) && mLocation.equals(poiinfo.name)) {
			holder.locationpos_selected.setVisibility(View.VISIBLE);
		} else {
			holder.locationpos_selected.setVisibility(View.GONE);
		}
        // The click looks the item up by position when tapped, so after updateItems it returns
        // whatever now sits at that index.
        holder.locationpoi_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnalyticsEventsBridge.onViewClick(view);
				onItemClickListener.onItemClick(position,
						poiInfoList.get(position), view);
			}
		});
        return convertView;
	}
	
	/**
	 * This only stores the value; the check mark changes on screen only after the list is redrawn,
	 * for example through notifyDataSetChanged.
	 */
	public void setLocation(String location) {
		this.mLocation = location;
	}

	/**
	 * Replaces the source array, rebuilds the reversed list and then asks the list to redraw.
	 */
	public void updateItems(PoiInfo[] items){
		poiInfos =items;
        translateQueueToList();
        notifyDataSetChanged();
	}
}
