/*
 * Binds delegation items that are pending or expired to list rows. Each row shows the house
 * address, the expected price, the expected letting period, the owner, a status time line and, for
 * pending items, a one-hour countdown. Every clickable child in a row reports the row's position,
 * its item and the clicked View to one shared OnItemClickListener. start() and stop() drive a
 * once-per-second redraw through a Handler so the countdowns keep ticking. Row views are reused
 * through ItemHolder.
 */
package com.torneza.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.DelegationItem;
import com.torneza.ui.itf.OnItemClickListener;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.PriceUtil;
import com.torneza.util.UIUtils;

import java.util.Date;

/**
 * @desc 待审核委托单Adapter
 */
public class CheckEntrustListAdapter extends BaseListAdapter<DelegationItem> {

	private static final String TAG = CheckEntrustListAdapter.class
			.getSimpleName();

	private Activity mContext;
	private OnItemClickListener<DelegationItem> mItemClickListener;

	public CheckEntrustListAdapter(Activity context,
			OnItemClickListener<DelegationItem> ItemClickListener) {
		super(context);
		mContext = context;
		mItemClickListener = ItemClickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.entrust_list_item, parent,
					false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		DelegationItem item = getItem(position);
		// getPricePair yields the amount text in first and the unit text in second; it is called
		// once for each.
		holder.tv_house_addr.setText(buildHouseAddr(item));
		holder.tv_price.setText((CharSequence) PriceUtil.getPricePair(mContext,item.expect_price).first);
		holder.tv_priceunit.setText((CharSequence) PriceUtil.getPricePair(mContext,item.expect_price).second);

		// An expect_month of zero or less hides the expectation line.
		if(item.expect_month > 0){
			holder.tv_expect_time.setVisibility(View.VISIBLE);
			holder.tv_expect_time.setText(buildMsgContent(context, item.expect_month));
		}else{
			holder.tv_expect_time.setVisibility(View.GONE);
		}

		holder.tv_owner_info.setText(buildOwnerInfo(item));
		
		
		// Any other status leaves this null, which clears tv_submit_time, and leaves ll_count_down
		// and stub as the reused row last had them.
		String entrustStatus = null;
		// 待审核
		if ("valid".equals(item.status)) {
			holder.ll_count_down.setVisibility(View.VISIBLE);
			// The stub was already inflated in ItemHolder, so this visibility change applies to
			// the inflated layout.
			holder.stub.setVisibility(View.VISIBLE);
			entrustStatus = mContext.getResources().getString(R.string.entrust_time, DateUtil.sdfMM_dd_hh_mm.format(new Date(item.claim_time)));
			// The deadline is one hour (3,600,000 ms) after claim_time. For example, claimed at
			// 10:00:00 and redrawn at 10:45:30, 870,000 ms remain. After the deadline the
			// countdown shows 00:00.
			if(item.claim_time + (60 * 60 * 1000)  - System.currentTimeMillis() > 0){
				long millisUntilFinished = item.claim_time + (60 * 60 * 1000)  - System.currentTimeMillis();
				holder.tv_count_down.setText(DateUtil.getShowCountDownTimer(millisUntilFinished));
			}else{
				holder.tv_count_down.setText("00:00");
			}


		} else if ("expire".equals(item.status)) {
			holder.stub.setVisibility(View.VISIBLE);
			// Expired items show the claim time with the full date and hide the countdown.
			entrustStatus  = mContext.getResources().getString(R.string.entrust_expire_time, DateUtil.sdfyyyy_MM_dd_HH_mm_ss.format(new Date(item.claim_time)));
			holder.ll_count_down.setVisibility(View.GONE);
		}
		//打电话与聊天
		holder.iv_call.setVisibility(View.VISIBLE);
		holder.iv_chat.setVisibility(View.VISIBLE);
		// Each clickable child gets its own listener carrying the same position and item. The
		// receiver tells them apart by the View it is given.
		holder.iv_call.setOnClickListener(new MyClickListener(position, item));
		holder.iv_chat.setOnClickListener(new MyClickListener(position, item));
		holder.tv_submit_time.setText(entrustStatus);

		holder.btn_entrust.setOnClickListener(new MyClickListener(position, item));
		holder.btn_repeat.setOnClickListener(new MyClickListener(position, item));
		holder.btn_pendding.setOnClickListener(new MyClickListener(position, item));
		LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		//第一个和最后一个有额外边距
		if(position == 0){
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), 0);
		}else if(position == (getCount() - 1)){
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
		}else{
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_13), 0);
		}
		holder.ll_container.setLayoutParams(params);
		return convertView;
	}

	/**
	 * Joins the non-empty community, building, unit and house names in that order, with no
	 * separator.
	 */
	private String buildHouseAddr(DelegationItem item) {
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(item.community_name)) {
			sb.append(item.community_name);
		}
		if (!TextUtils.isEmpty(item.building_name)) {
			sb.append(item.building_name);
		}
		if (!TextUtils.isEmpty(item.unit_name)) {
			sb.append(item.unit_name);
		}
		if (!TextUtils.isEmpty(item.house_name)) {
			sb.append(item.house_name);
		}
		return sb.toString();
	}

	/**
	 * An owner name, when present, is followed by a space. The mobile number is appended
	 * unconditionally.
	 */
	private String buildOwnerInfo(DelegationItem item) {
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(item.owner_name)) {
			sb.append(item.owner_name);
			sb.append(" ");
		}
		sb.append(item.mobile);
		return sb.toString();
	}


	/**
	 * Rounds the month count up to a bucket: 1 gives one month, 2 to 3 give three months, 4 to 6
	 * give six months and 7 to 12 give twelve months. For example, 5 selects six_month_expect. The
	 * result starts with a full-width comma so it follows the preceding text.
	 */
	private String buildMsgContent(Context context,int expect_month) {
		StringBuilder sb = new StringBuilder();
		sb.append("，");
		String expectString = null;
		switch (expect_month) {
			case 1:
				expectString = context.getResources().getString(R.string.one_month_expect);
				break;
			case 2:
			case 3:
				expectString = context.getResources().getString(R.string.three_month_expect);
				break;
			case 4:
			case 5:
			case 6:
				expectString = context.getResources().getString(R.string.six_month_expect);
				break;
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
				expectString = context.getResources().getString(R.string.twelve_month_expect);
				break;
			default:
				break;
		}
		// A month count above 12 matches no case and leaves expectString null, which is still
		// passed to the format.
		sb.append(context.getResources().getString(R.string.expect_time, expectString));

		return sb.toString();
	}

	private static class ItemHolder {
		public TextView tv_house_addr;
		public TextView tv_price;
		public TextView tv_priceunit;
		public TextView tv_expect_time;
		public TextView tv_owner_info;

		public TextView tv_submit_time;

		public ImageView iv_chat;
		public ImageView iv_call;
		public TextView tv_count_down;
		public LinearLayout ll_count_down;
		public ViewStub stub;
		public Button btn_entrust;
		public Button btn_repeat;
		public Button btn_pendding;

		public LinearLayout ll_container;



		public ItemHolder(View view) {
			tv_house_addr = (TextView) view.findViewById(R.id.tv_house_addr);
			tv_price = (TextView) view.findViewById(R.id.tv_price_content);
			tv_priceunit = (TextView) view.findViewById(R.id.tv_price_unit);
			tv_expect_time = (TextView) view.findViewById(R.id.tv_expect_time);

			tv_owner_info = (TextView) view
					.findViewById(R.id.tv_expect_owner_info);


			tv_submit_time = (TextView) view.findViewById(R.id.tv_submit_time);

			iv_chat = (ImageView) view.findViewById(R.id.iv_chat);
			iv_call = (ImageView) view.findViewById(R.id.iv_call);
			tv_house_addr = (TextView) view.findViewById(R.id.tv_house_addr);
			tv_price = (TextView) view.findViewById(R.id.tv_price_content);
			stub = (ViewStub) view.findViewById(R.id.vs_check_entrust);
			// A ViewStub can be inflated only once. This happens once per new row view, before the
			// buttons inside the stub's layout are looked up.
			stub.inflate();
			btn_entrust = (Button) view.findViewById(R.id.btn_entrusted);
			btn_repeat = (Button) view.findViewById(R.id.btn_repeat);
			btn_pendding = (Button) view.findViewById(R.id.btn_pendding);
			tv_count_down = (TextView) view.findViewById(R.id.count_down_timer);
			ll_count_down = (LinearLayout) view.findViewById(R.id.ll_count_down);
			ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
		}

	}

	/**
	 * Carries the position and item captured at bind time to the adapter's item listener.
	 */
	private class MyClickListener implements View.OnClickListener {

		public int mPosition;
		public DelegationItem mItem;

		public MyClickListener(int position, DelegationItem item) {
			mPosition = position;
			mItem = item;
		}

		@Override
		public void onClick(View v) {
			if (mItemClickListener != null) {
				mItemClickListener.onItemClick(mPosition, mItem, v);
			}
		}
	}

	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds the adapter; build the adapter on the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * While isPlay is set, it reposts itself every 1000 ms and redraws all rows, which refreshes
	 * every countdown.
	 */
	private Runnable runnable = new Runnable() {


		@Override
		public void run() {
			if(isPlay){
				handler.postDelayed(this, 1000);
				notifyDataSetChanged();
			}

		}
	};

	private boolean isPlay;

	/**
	 * Runs the first tick immediately, and each tick schedules the next one.
	 */
	public void start(){
		isPlay = true;
		runnable.run();
	}

	/**
	 * Only clears the flag. A tick already posted still runs once, sees the flag off, and does not
	 * reschedule.
	 */
	public void stop(){
		isPlay = false;
	}

}
