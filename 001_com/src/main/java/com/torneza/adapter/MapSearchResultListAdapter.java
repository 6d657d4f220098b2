/*
 * Shows the places a search found as rows in the order the list gives them. The row whose name
 * equals the current location gets a visible mark. A tap on a row passes its position, place and
 * view to the click listener. The list, location and listener are fixed by the constructor.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mapapi.search.core.PoiInfo;
import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

/**
 * The places a keyword search found, in the order found, in the rows of the location history
 * list; the row whose name equals the current location is marked.
 */
public class MapSearchResultListAdapter extends BaseAdapter {
    private Context context;
    private List<PoiInfo> poiInfos;
    private String mLocation;
    private OnItemClickListener<PoiInfo> onItemClickListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MapSearchResultListAdapter(Context context, List<PoiInfo> poiInfos, String location,
                                      OnItemClickListener<PoiInfo> onItemClickListener) {
        this.context = context;
        this.poiInfos = poiInfos;
        this.mLocation = location;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows.
        return poiInfos == null ? 0 : poiInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return poiInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; the ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reports the row binding to the analytics hook before anything else.
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        // Inflates only when no recycled row is handed in; otherwise the old row is reused and
        // every field below is set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_locationpois_item, parent, false);
        }
        final PoiInfo poiInfo = poiInfos.get(position);
        ((MyTextView) convertView.findViewById(R.id.locationpois_name)).setText(poiInfo.name);
        ((MyTextView) convertView.findViewById(R.id.locationpois_address)).setText(poiInfo.address);
        ImageView selected = (ImageView) convertView.findViewById(R.id.locationpois_selected);
        // Set both ways on every bind, so a recycled row never keeps an old mark. Location "Park"
        // marks each row named "Park", so two rows with that name are both marked. A null location
        // marks none.
        selected.setVisibility(mLocation != null && mLocation.equals(poiInfo.name) ? View.VISIBLE : View.GONE);
        RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.locationpois_relayout);
        // A new listener on each bind captures this row's position and place, so a recycled row
        // never reports the row it showed before.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEventsBridge.onViewClick(view);
                // With no listener the tap is only reported to analytics.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, poiInfo, view);
                }
            }
        });
        return convertView;
    }
}
