/*
 * Screen where the user picks an arrival period: tapping the arrive-time row opens a
 * SimpleTimePickerView, and the picker's confirm callback writes the chosen label back into that
 * row. initView runs after setContentView so findViewByIdExt can find the row.
 */
package com.torneza.newhouse.ui.app.self;

import android.os.Bundle;
import android.view.View;

import com.torneza.im.R;
import com.torneza.newhouse.view.NewReportItemView;
import com.torneza.newhouse.view.SimpleTimePickerView;
import com.torneza.ui.base.BaseActivity;

import java.text.ParseException;

public class MyTripActivity_old extends BaseActivity {
    
    private NewReportItemView arrivetime;
    private SimpleTimePickerView pv_time;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_mytrip_old);
        try {
            initView();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The picker is built once here and reused on every tap. Its select listener is attached
     * before the picker is first shown.
     */
    private void initView() throws ParseException {
        arrivetime = (NewReportItemView) findViewByIdExt(R.id.arrive_time);
        arrivetime.setOnClickListener(this);
        
        pv_time = new SimpleTimePickerView(this);
        pv_time.setCancelable(true);
        pv_time.setOnItemSelectListener(new SimpleTimePickerView.OnItemSelectListener() {
            
            @Override
            public void onItemSelect(int position, String timeString) {
                // The text passed in is the label at the confirmed wheel position.
                arrivetime.setText2String(timeString);
            }
        });
    }

    /**
     * Only the arrive-time row is handled; clicks on any other view fall through to the empty
     * default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.arrive_time:
            pv_time.show();
            break;
        default:
            break;
        }
        
    }
}
