/*
 * Hosts three tabs of contract attachments, seller, buyer and others, each a
 * ContractAccessoryFragment given the same contract id. After the window attaches it fetches the
 * attachment details for that contract and hands each tab its part. Photo requests and deletions
 * arrive from ContractUploadHolder over EventBus: a request may first pass a mobile-data
 * confirmation, then opens the photo dialog, and picked images return through onActivityResult to
 * the holder that raised the last request. Deletions call the server and, on success, tell the
 * holder to drop the item.
 */
package com.torneza.ui.app.contract;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.ContractApi;
import com.torneza.model.bean.AccessoryDelVo;
import com.torneza.model.bean.AccessoryDetailVo;
import com.torneza.model.bean.ImageItem;
import com.torneza.model.response.Result;
import com.torneza.ui.base.BaseTitleTabsPagerActivity;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.ui.widget.pickerview.TakePhotoDialog;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * viewpager界面
 */

public class ContractAccessoryActivity extends BaseTitleTabsPagerActivity {
	ContractApi mService;
	TakePhotoDialog photoDialog;
	MyAlertDialog netTypeDialog;
	/**
	 * Stays true once set, so after one approval or one request made on WIFI no later request asks
	 * again.
	 */
	public boolean canUploadOn4G;
	/**
	 * Used as a bundle key, both for the launch extras and for each tab's arguments.
	 */
	private static final String INTENT_CONTRACT_ID = "0";
	private String mContractId = "";
	/**
	 * Holder from the most recent photo request; picked images are delivered to it.
	 */
	ContractUploadHolder contractUploadHolder;

	public static void startActivity(Context context, String contractId) {
		Bundle mBundle = new Bundle();
		mBundle.putString(INTENT_CONTRACT_ID, contractId);
		// The contract id is nested in a bundle stored under the extra name intentData, not put
		// directly on the intent.
		context.startActivity(new Intent(context, ContractAccessoryActivity.class).putExtra("intentData", mBundle));
	}

	@Override
	protected void initIntentData(Bundle bundle) {
		// With no bundle the id stays empty, and the later fetch is made with that empty id.
		if (bundle == null) {
			ToastUtil.toast("数据错误");
			return;
		}
		mContractId = bundle.getString(INTENT_CONTRACT_ID, "");
	}

	@Override
	protected List<TabInfo> getTabs() {
		List<TabInfo> infoList = new ArrayList<>();
		Bundle bundle = new Bundle();
		bundle.putString(INTENT_CONTRACT_ID, mContractId);
		infoList.add(new TabInfo(R.string.accessory_sellerinfo, ContractAccessoryFragment.class, bundle));
		infoList.add(new TabInfo(R.string.accessory_buyerinfo, ContractAccessoryFragment.class, bundle));
		infoList.add(new TabInfo(R.string.accessory_othersinfo, ContractAccessoryFragment.class, bundle));
		return infoList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		canUploadOn4G = false;
		initDialog();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		mService = ServiceGenerator.createService(ContractApi.class);
		mProgressBar.show();
		// The request runs on an IO thread and its result is handled on the main thread, where the
		// views are touched.
		mService.getAccessory(mContractId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<AccessoryDetailVo>>() {
			@Override
			public void call(Result<AccessoryDetailVo> accessoryDetailVo) {
				mProgressBar.dismiss();
				if (accessoryDetailVo != null) {
					// A result without data shows its error text; a null result is ignored.
					if (accessoryDetailVo.data == null) {
						ToastUtil.toast(accessoryDetailVo.error);
					} else {
						initData(accessoryDetailVo.data);
					}
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				mProgressBar.dismiss();
			}
		});
	}

	/**
	 * Relies on the tab order from getTabs: index 0 seller, 1 buyer, 2 others.
	 */
	private void initData(AccessoryDetailVo accessoryDetailVo) {
		((ContractAccessoryFragment) mAdapter.fragments.get(0)).initData(accessoryDetailVo.sellerInfo, accessoryDetailVo.sellerOwnerInfo, accessoryDetailVo.sellerAgentInfo);
		((ContractAccessoryFragment) mAdapter.fragments.get(1)).initData(accessoryDetailVo.buyerInfo, accessoryDetailVo.buyerOwnerInfo, accessoryDetailVo.buyerAgentInfo);
		((ContractAccessoryFragment) mAdapter.fragments.get(2)).initData(accessoryDetailVo.othersInfo);

	}

	private void initDialog() {
		Resources r = getResources();
		photoDialog = new TakePhotoDialog(this);
		netTypeDialog = new MyAlertDialog(this);
		netTypeDialog.setMessage(r.getString(R.string.ht_3g_4g));
		netTypeDialog.setNegativeButton(r.getString(R.string.so_no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				canUploadOn4G = false;
			}
		});
		netTypeDialog.setPositiveButton(r.getString(R.string.go_on), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				canUploadOn4G = true;
				photoDialog.show();
			}
		});
		// The prompt cannot be dismissed by back or outside touch, so the user has to pick one of
		// the two buttons.
		netTypeDialog.setCancelable(false);
		netTypeDialog.setCanceledOnTouchOutside(false);
	}

	@Subscribe
	public void onEvent(ContractUploadHolder.TakePhotoEvent takePhotoEvent) {
		contractUploadHolder = takePhotoEvent.contractUploadHolder;
		switch (takePhotoEvent.state) {
			case 0:
				// Only state 0 acts: on WIFI or after earlier approval the photo dialog opens
				// directly, otherwise the mobile-data prompt comes first.
				if (canUploadOn4G || Tools.getNetType(this).equals("WIFI")) {
					canUploadOn4G = true;
					photoDialog.show();
				} else {
					netTypeDialog.show();
				}
				break;

			default:
				break;
		}
	}

	@Subscribe
	public void delPhoto(ContractUploadHolder.DelPhotoEvent delPhotoEvent) {
		// Only entries without a local file path are deleted on the server, by contract id and
		// accessory id.
		if (TextUtils.isEmpty(delPhotoEvent.filePath)) {
			LinkCall<Result<AccessoryDelVo>> linkCall = mService.delAccessory(delPhotoEvent.contractId, delPhotoEvent.accessoyId);
			mProgressBar.show();
			linkCall.enqueue(new LinkCallbackAdapter<Result<AccessoryDelVo>>() {
				@Override
				public void onResponse(Result<AccessoryDelVo> entity, Response<?> response, Throwable throwable) {
					mProgressBar.dismiss();
					if (entity != null && entity.data != null && entity.data.ret) {
						// The holder drops the item only when the server reports ret true; any
						// other outcome, including a failed call, shows a toast.
						delPhotoEvent.contractUploadHolder.delCallback(delPhotoEvent.accessoyId, null);
					} else {
						ToastUtil.toast("删除失败");
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
		// Picked images are reduced to their paths; a null or empty list does nothing.
		List<ImageItem> selectImgList = TakePhotoDialog.onActivityResult(requestCode, resultCode, data);
		if (selectImgList != null && selectImgList.size() > 0) {
			List<String> pathList = new ArrayList<>();
			for (ImageItem imageItem : selectImgList) {
				pathList.add(imageItem.getImagePath());
			}
			if (contractUploadHolder != null) {
				contractUploadHolder.addImageCallback(pathList);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onCreate so the destroyed activity receives no further
		// events.
		EventBus.getDefault().unregister(this);
	}
}
