/*
 * Shows one customer's details. onCreate reads the id from the arguments that newInstance builds.
 * onCreateView binds the views and starts an asynchronous fetch, and its callback fills the name,
 * stars, tags, contact, demand list, reading gauge and remark sections. The loading, no-data and
 * content panels are switched by resetLoading and resetContentView, and tapping the no-data panel
 * retries. When the loaded customer has isAttention set, a dialog offers to cancel it, and success
 * redraws the stars. onDestroyView cancels both network calls, and the host activity must be both
 * a BaseActivity and a CustomerDetailActivityNew.
 */
package com.torneza.ui.app.customer;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.CustomerApi;
import com.torneza.model.bean.CustomerDemandInfoVo;
import com.torneza.model.bean.CustomerInfoVo;
import com.torneza.model.bean.LinkmanInfoVo;
import com.torneza.model.bean.RemarkInfoVo;
import com.torneza.model.bean.UnscrambleVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.CustomerDemandAdapter;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.TagGray;
import com.torneza.ui.widget.MyAlertDialog;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.ContactUtils;
import com.torneza.util.LogUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CustomerDetailFragment extends BaseFragment {

	@Bind(R.id.tv_customer_name)
	MyTextView tvCustomerName;
	@Bind(R.id.iv_star_1)
	ImageView ivStar1;
	@Bind(R.id.iv_star_2)
	ImageView ivStar2;
	@Bind(R.id.iv_star_3)
	ImageView ivStar3;
	@Bind(R.id.tv_maintainer_name)
	MyTextView tvMaintainerName;
	@Bind(R.id.tv_customer_code)
	MyTextView tvCustomerCode;
	@Bind(R.id.tv_linkman_name)
	MyTextView tvLinkmanName;
	@Bind(R.id.btn_call_linkman)
	MyTextView btnCallLinkman;
	@Bind(R.id.ll_linkman_info)
	RelativeLayout llLinkmanInfo;
	@Bind(R.id.tv_delegate_time)
	MyTextView tvDelegateTime;
	@Bind(R.id.tv_maintainer_time)
	MyTextView tvMaintainerTime;
	@Bind(R.id.ll_label_container)
	LinearLayout llLabelContainer;
	@Bind(R.id.ll_remand_container)
	LinearLayout llRemandContainer;
	@Bind(R.id.btn_see_more)
	ImageView btnSeeMore;
	@Bind(R.id.tv_strength)
	MyTextView tvStrength;
	@Bind(R.id.tv_current_rank)
	MyTextView tvCurrentRank;
	@Bind(R.id.tv_total_rank)
	MyTextView tvTotalRank;
	@Bind(R.id.tv_customer_reading_status)
	MyTextView tvCustomerReadingStatus;
	@Bind(R.id.pb_customer_reading)
	ProgressBar pbCustomerReading;
	@Bind(R.id.tv_remark_content)
	MyTextView tvRemarkContent;
	@Bind(R.id.tv_remark_name)
	MyTextView tvRemarkName;
	@Bind(R.id.tv_remark_date)
	MyTextView tvRemarkDate;
	@Bind(R.id.ll_content)
	LinearLayout llContent;
	@Bind(R.id.ll_no_data)
	LinearLayout llNoData;
	@Bind(R.id.ll_loading)
	LinearLayout llLoading;
	@Bind(R.id.ll_customer_demand)
	LinearLayout llCustomerDemand;
	@Bind(R.id.ll_customer_reading)
	LinearLayout llCustomerReading;
	@Bind(R.id.ll_customer_remark)
	LinearLayout llCustomerRemark;

	/**
	 * Comes from the "id" argument. When it is null, no load starts, either on creation or on
	 * retry.
	 */
	private String mCustomerId;
	/**
	 * Kept so that onDestroyView can cancel it; startLoading replaces it on each retry.
	 */
	private LinkCall<Result<CustomerInfoVo>> mCustomerDetailCall;
	private LinkCall<Result> mCancelNoAttentionCall;
	/**
	 * Set once in initView from the login position code. It decides whether the maintainer name is
	 * shown and whether the remark name falls back to the broker name.
	 */
	private boolean mIsManager;
	/**
	 * Null until a load succeeds. initRemark, cancelNoAttention, getDataInfo and the remark click
	 * all read it.
	 */
	private CustomerInfoVo mCustomerInfo;
	/**
	 * Width in pixels that the tag rows may take, handed to Tools.initTagsContent.
	 */
	private int labelContainerLength;
	/**
	 * The three star views in display order. Star i is lit when i < rate.
	 */
	private List<ImageView> stars;

	// 显示的needdemand条数
	private int limit;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// newInstance sets the arguments. Without the "id" key, mCustomerId stays null and nothing
		// is loaded.
		mCustomerId = getArguments().getString("id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_customer_detail, container, false);
		// Must come before initView, because initView puts the bound star views into the list and
		// sets the visibility of tvMaintainerName.
		ButterKnife.bind(this, view);
		initView();
		MobclickAgent.onEvent(MyApplication.getInstance(), "cus_detail_load");
		if (mCustomerId != null) {
			startLoading(mCustomerId);
		}
		return view;
	}

	private void initView() {
		String agentCode = MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo().positionCode;
		// Either of the two position codes turns on manager mode. Any other code, including null,
		// leaves it off.
		mIsManager = "765".equals(agentCode) || "764".equals(agentCode);
		stars = new ArrayList<>();
		stars.add(ivStar1);
		stars.add(ivStar2);
		stars.add(ivStar3);

		// Screen width minus two margins of each of two sizes. For example, with a width of 1080
		// px, margin 30 and margin_13 39, the result is 1080 - 60 - 78 = 942 px.
		labelContainerLength = ((BaseActivity) getActivity()).mScreenWidth - UIUtils.getDimens(R.dimen.margin) * 2
				- UIUtils.getDimens(R.dimen.margin_13) * 2;

		((CustomerDetailActivityNew) getActivity()).notifyView();

		if (mIsManager) {
			tvMaintainerName.setVisibility(View.VISIBLE);
			((CustomerDetailActivityNew) getActivity()).notifyView(mIsManager);
		}
	}

	/**
	 * Shows only the loading panel, then sends a new request. The same path serves the first load
	 * and each retry from the no-data panel.
	 */
	protected void startLoading(String customerId) {
		resetLoading(true);
		CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
		mCustomerDetailCall = service.getCustomerInfoVo(customerId);
		mCustomerDetailCall.enqueue(new LinkCallbackAdapter<Result<CustomerInfoVo>>() {
			@Override
			public void onResponse(Result<CustomerInfoVo> result, Response<?> response, Throwable throwable) {
				// super.onResponse runs before the adapter's dataCorrect flag is read below.
				super.onResponse(result, response, throwable);
				resetLoading(false);
				boolean isNoData = true;
				// Because of the && order, result.data is read only when dataCorrect is true. A
				// correct response with null data still counts as no data.
				if (dataCorrect && result.data != null) {
					isNoData = false;
					initData(result.data);
				}
				// Failure and empty data both end on the no-data panel, which then acts as a retry
				// button.
				resetContentView(isNoData);
			}
		});
	}

	/**
	 * Only the no-data branch registers the click listener, which onClick turns into a retry.
	 */
	private void resetContentView(boolean isNoData) {
		if (isNoData) {
			llNoData.setOnClickListener(this);
			llNoData.setVisibility(View.VISIBLE);
			llContent.setVisibility(View.GONE);
		} else {
			llNoData.setVisibility(View.GONE);
			llContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * true hides both the no-data and content panels. false hides only the loader and leaves the
	 * choice between the other two to resetContentView.
	 */
	private void resetLoading(boolean isLoading) {
		if (isLoading) {
			llLoading.setVisibility(View.VISIBLE);
			llNoData.setVisibility(View.GONE);
			llContent.setVisibility(View.GONE);
		} else {
			llLoading.setVisibility(View.GONE);
		}
	}

	/**
	 * Stores the data first, because initRemark reads mCustomerInfo.brokerName and later clicks
	 * read mCustomerInfo.
	 */
	private void initData(CustomerInfoVo data) {
		mCustomerInfo = data;
		// The dialog is shown before the fields are filled, and the code does not wait for the
		// user to answer it.
		if (data.isAttention) {
			showAttentionDialog();
		}

		tvCustomerName.setText(Tools.trim(data.name));
		initStars(data);
		tvCustomerCode.setText(data.id + "");
		initTags(data);
		initLinkman(data.linkmanInfoVo);
		initDemand(data.demandInfoList, data.buyOrRent);
		initCustomerReading(data.unscrambleVo);
		initRemark(data.remarkInfo);
		// The delegate time uses a format that includes the year, while the servicing time below
		// uses a month-and-day format.
		tvDelegateTime.setText(Tools.trim(DateUtil.getDateString(data.delegateTime, DateUtil.sdfyy_MM_dd_point)));
		tvMaintainerTime.setText(Tools.trim(DateUtil.getDateString(data.servicingTime, DateUtil.sdfMM_dd_point)));
		if (mIsManager) {
			tvMaintainerName.setText(Tools.trim(data.brokerName));
		}
	}

	/**
	 * The name line is chosen in this order. A manager viewing a remark without a managerName sees
	 * the broker name, if there is one. Otherwise a non-null managerName is shown. When neither
	 * applies, tvRemarkName is left as it was.
	 */
	private void initRemark(RemarkInfoVo remarkInfo) {
		if (remarkInfo != null) {
			llCustomerRemark.setVisibility(View.VISIBLE);
			tvRemarkContent.setText(Tools.trim(remarkInfo.remark));
			tvRemarkDate.setText(DateUtil.getDateString(remarkInfo.time, DateUtil.sdfyy_MM_dd_point));
			llCustomerRemark.setOnClickListener(this);
			if (mIsManager && remarkInfo.managerName == null) {
				if (mCustomerInfo.brokerName != null) {
					tvRemarkName.setVisibility(View.VISIBLE);
					tvRemarkName.setText(Tools.trim(mCustomerInfo.brokerName));
				}
			} else if (remarkInfo.managerName != null) {
				tvRemarkName.setVisibility(View.VISIBLE);
				tvRemarkName.setText(Tools.trim(remarkInfo.managerName));
			}
		} else {
			llCustomerRemark.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the positive button calls cancelNoAttention. The negative button just closes the
	 * dialog.
	 */
	private void showAttentionDialog() {
		new MyAlertDialog(getActivity()).setIcon(R.drawable.icon_alert_prompt)
				.setMessage(R.string.is_no_attention_prompt)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						cancelNoAttention();
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Shows the inherited progress bar for the duration of the call. On success with data it
	 * clears isAttention and redraws the stars, so the real rating appears. Correct but empty data
	 * gives a toast, and when dataCorrect is false nothing further happens here.
	 */
	private void cancelNoAttention() {
		mProgressBar.show();
		CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
		mCancelNoAttentionCall = service.cancelCustomerNoAttention(mCustomerId);
		mCancelNoAttentionCall.enqueue(new LinkCallbackAdapter<Result>() {
			@Override
			public void onResponse(Result result, Response<?> response, Throwable throwable) {
				super.onResponse(result, response, throwable);
				mProgressBar.dismiss();
				if (dataCorrect) {
					if (result.data != null) {
						mCustomerInfo.isAttention = false;
						initStars(mCustomerInfo);
					} else {
						ToastUtil.toast(R.string.error_no_data);
					}
				}
			}
		});
	}

	/**
	 * Example with rate 2 and isAttention false: stars 0 and 1 are checked and star 2 is normal.
	 * If isAttention is set or rate is 0, all stars are normal, and any rate of 3 or more checks
	 * all three.
	 */
	private void initStars(CustomerInfoVo data) {
		for (int i = 0; i < stars.size(); i++) {
			if (data.isAttention || data.rate == 0) {
				stars.get(i).setImageResource(R.drawable.star_normal);
			} else {
				if (i < data.rate) {
					stars.get(i).setImageResource(R.drawable.star_checked);
				} else {
					stars.get(i).setImageResource(R.drawable.star_normal);
				}
			}

		}
	}

	/**
	 * Builds one TagGray per tag text and lets Tools.initTagsContent arrange them in the container
	 * within labelContainerLength. A null or empty list hides the container.
	 */
	private void initTags(CustomerInfoVo data) {
		if (data.tags == null || data.tags.isEmpty()) {
			llLabelContainer.setVisibility(View.GONE);
		} else {
			llLabelContainer.setVisibility(View.VISIBLE);
			List<TextView> tags = new ArrayList<TextView>();
			for (int i = 0; i < data.tags.size(); i++) {
				TagGray tag = new TagGray(getActivity());
				tag.setText(Tools.trim(data.tags.get(i)));
				tags.add(tag);
			}
			Tools.initTagsContent(getActivity(), llLabelContainer, tags, labelContainerLength, false);
		}
	}

	/**
	 * A linkmanSex of 1 appends the male string, any other non-null value appends the female
	 * string, and null appends nothing. For example, a name with sex 1 is shown as the name
	 * followed by "(" + male + ")".
	 */
	private void initLinkman(LinkmanInfoVo data) {
		if (data != null) {
			llLinkmanInfo.setVisibility(View.VISIBLE);
			tvLinkmanName.setText(Tools.trim(data.linkmanName));
			String sex = null;
			if (data.linkmanSex != null) {
				if (data.linkmanSex == 1)
					sex = getString(R.string.sex_male);
				else
					sex = getString(R.string.sex_female);
			}
			if (!Tools.isEmpty(sex))
				tvLinkmanName.append("(" + sex + ")");
			btnCallLinkman.setOnClickListener(this);
		} else {
			llLinkmanInfo.setVisibility(View.GONE);
		}
	}

	/**
	 * Always starts collapsed at one row. initRemandContent has just set limit to 1, so the arrow
	 * first shows down. The click listener switches between one row and data.size() rows, and the
	 * arrow follows each switch. The toggle only appears when there is more than one entry.
	 */
	private void initDemand(final List<CustomerDemandInfoVo> data, final int buyOrRent) {
		if (data != null && !data.isEmpty()) {
			llCustomerDemand.setVisibility(View.VISIBLE);
			initRemandContent(data, 1, buyOrRent);
			if (data.size() > 1) {
				btnSeeMore.setVisibility(View.VISIBLE);
				btnSeeMore.setImageResource(limit == 1 ? R.drawable.icon_arrow_down : R.drawable.icon_arrow_up);
				btnSeeMore.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (limit == 1) {
							initRemandContent(data, data.size(), buyOrRent);
							btnSeeMore.setImageResource(R.drawable.icon_arrow_up);
						} else {
							initRemandContent(data, 1, buyOrRent);
							btnSeeMore.setImageResource(R.drawable.icon_arrow_down);
						}
					}
				});
			} else {
				btnSeeMore.setVisibility(View.GONE);
			}

		} else {
			llCustomerDemand.setVisibility(View.GONE);
		}

	}

	/**
	 * Records the row count in this.limit, which the see-more toggle reads, and rebuilds the
	 * container from scratch. limit must not exceed data.size(), or subList fails. Rows come from
	 * adapter.getView with no recycled view, because a LinearLayout does not recycle them.
	 */
	private void initRemandContent(List<CustomerDemandInfoVo> data, int limit, int buyOrRent) {
		this.limit = limit;
		llRemandContainer.removeAllViews();
		CustomerDemandAdapter adapter = new CustomerDemandAdapter(getActivity(), buyOrRent);
		adapter.setDatas(data.subList(0, limit));
		for (int i = 0; i < limit; i++) {
			View view = adapter.getView(i, null, llRemandContainer);
			llRemandContainer.addView(view);
		}
	}

	/**
	 * A level of 1 shows the weaker text, 3 shows the intense text, and any other value keeps the
	 * common text. A change of -1 gives a green down arrow, 1 gives a red up arrow, and anything
	 * else passes null, which removes the icon.
	 */
	private void initCustomerReading(final UnscrambleVo data) {
		if (data != null) {
			llCustomerReading.setVisibility(View.VISIBLE);
			llCustomerReading.setOnClickListener(this);

			tvCustomerReadingStatus.setVisibility(View.VISIBLE);
			String status = getString(R.string.common);
			if (data.level == 1) {
				status = getString(R.string.weaker);
			} else if (data.level == 3) {
				status = getString(R.string.intense);
			}

			tvStrength.setText(status);

			tvCustomerReadingStatus.setText(data.degree + "");
			Drawable drawable = null;
			if (data.change == -1) {
				drawable = UIUtils.getDrawable(R.drawable.icon_arrow_down_green);
			} else if (data.change == 1) {
				drawable = UIUtils.getDrawable(R.drawable.icon_arrow_up_red);
			}

			tvCustomerReadingStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			// With max 100, degree is read as a value from 0 to 100.
			pbCustomerReading.setMax(100);
			pbCustomerReading.setProgress(data.degree);
			tvCurrentRank.setText(data.rank + "");
			tvTotalRank.setText(data.total + "");

			// The widths that the label position depends on are still zero until layout has run,
			// so the position is computed in a layout callback.
			pbCustomerReading.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					// Removed straight away, so the label is positioned once and not on every
					// later layout pass.
					pbCustomerReading.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);

					// Example: a bar 600 px wide and a label 80 px wide give getProgress(560,
					// degree, 100). Degree 50 gives 280, below the cap of 520, so the left margin
					// is 280. Degree 100 gives 560, which is capped to 520 so the label stays
					// inside the bar.
					int progress = getProgress(pbCustomerReading.getWidth() - tvCustomerReadingStatus.getWidth() / 2, data.degree, 100);
					int limit = pbCustomerReading.getWidth() - tvCustomerReadingStatus.getWidth();

					// 防止微调时进度和实际宽度超出控件宽度；
					progress = progress >= limit ? limit : progress;

					params.setMargins(progress, UIUtils.getDimens(R.dimen.margin_15), 0, 0);
					tvCustomerReadingStatus.setLayoutParams(params);

				}
			});

		} else {
			llCustomerReading.setVisibility(View.GONE);

		}

		LogUtil.e("initCustomerReading");
	}

	/**
	 * Scales currentProgress out of totalProgress onto progressWidth. Multiplying as a double
	 * avoids int overflow, and the result is truncated. A totalProgress of zero returns 0 instead
	 * of dividing by zero.
	 */
	private int getProgress(int progressWidth, int currentProgress, int totalProgress) {
		return totalProgress == 0 ? 0 : (int) (((double) currentProgress * progressWidth) / totalProgress);
	}

	/**
	 * Returns null until a load has succeeded.
	 */
	public CustomerInfoVo getDataInfo() {
		return mCustomerInfo;
	}

	/**
	 * Cancels both calls so that their callbacks do not update views of a hierarchy that has been
	 * destroyed.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mCustomerDetailCall != null) {
			mCustomerDetailCall.cancel();
		}

		if (mCancelNoAttentionCall != null) {
			mCancelNoAttentionCall.cancel();
		}
	}

	/**
	 * Uses the same "id" key that onCreate reads.
	 */
	public final static CustomerDetailFragment newInstance(String CustomerId) {
		CustomerDetailFragment f = new CustomerDetailFragment();
		Bundle bdl = new Bundle(1);
		bdl.putString("id", CustomerId);
		f.setArguments(bdl);
		return f;
	}

	/**
	 * The remark and call cases can only fire after their listeners are set in initRemark and
	 * initLinkman, which happens after mCustomerInfo has been stored. The remark page is started
	 * with request code 123.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_no_data:
			if (mCustomerId != null) {
				startLoading(mCustomerId);
			}
			break;
		case R.id.ll_customer_remark:

			MobclickAgent.onEvent(MyApplication.getInstance(), "cus_detail_remark_click");

			CustomerRemarkListActivity.startActivityForResult(getActivity(), mCustomerId, mCustomerInfo.isAttention, mCustomerInfo, 123);

			break;
		case R.id.btn_call_linkman:
			ContactUtils.goToCallCustomerLinkman((BaseActivity) getActivity(), mCustomerId);
			break;
		}

	}
}
