/*
 * Shows a contract's accessories in three tabs (seller, buyer, others) and handles photo upload
 * and deletion for them. The contract id arrives under key "0" and goes to each tab. Once the
 * window is attached, the full accessory set is fetched, one status key is derived from the first
 * accessory item found, and each tab fragment gets its lists. Tab holders reach the activity
 * through EventBus: a take-photo event chooses which holder receives the picked images, and a
 * delete event calls the server and reports back to its holder.
 */
package com.torneza.im.ui.contract;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.torneza.im.R;
import com.torneza.im.base.BaseTitleTabsPagerActivity;
import com.torneza.im.ui.contract.fragment.ContractAccessoryFragment;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.im.widget.pickerview.TakePhotoDialog;
import com.torneza.model.bean.AccessoryDelVo;
import com.torneza.model.bean.AccessoryDetailVo;
import com.torneza.model.bean.AccessoryItemVo;
import com.torneza.model.bean.AccessorySubjectVo;
import com.torneza.model.bean.AccessoryTypeVo;
import com.torneza.model.bean.ImageItem;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.view.MyProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContractAccessoryActivity extends BaseTitleTabsPagerActivity {
	// 合同编号的参数键
	private static final String INTENT_CONTRACT_ID = "0";

	/**
	 * True once the user accepts mobile-data uploads or Wi-Fi is seen; while true, take-photo
	 * events open the picker without asking.
	 */
	public boolean canUploadOn4G;

	/**
	 * 合同编号
	 */
	private String mContractId = "";

	/**
	 * Built in onAttachedToWindow and used for both the accessory fetch and deletions.
	 */
	ContractApi mService;
	MyProgressBar mProgressBar;

	/**
	 * The holder from the latest take-photo event; onActivityResult hands picked paths to it, so a
	 * newer event redirects later results.
	 */
	ContractUploadHolder contractUploadHolder;

	// dialog
	MyAlertDialog netTypeDialog;
	TakePhotoDialog photoDialog;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Stores the id under INTENT_CONTRACT_ID, the key initIntentData reads back.
	 */
	public static void startActivity(final Context context, final String contractId) {
		Bundle bundle = new Bundle();
		bundle.putString(INTENT_CONTRACT_ID, contractId);
		context.startActivity(new Intent(context, ContractAccessoryActivity.class).putExtras(bundle));
	}

	@Override
	protected void initIntentData(Bundle savedInstanceState) {
		// With no bundle only a toast appears and mContractId stays empty, so the tabs and the
		// fetch use an empty id.
		if (savedInstanceState == null) {
			ToastUtil.toast("数据错误");
		} else {
			mContractId = savedInstanceState.getString(INTENT_CONTRACT_ID, "");
		}
	}

	@Override
	protected List<TabInfo> getTabs() {
		List<TabInfo> infoList = new ArrayList<>();
		Bundle bundle = new Bundle();
		// Reads mContractId at call time, so the tabs get the id only if initIntentData has
		// already stored it; the one bundle is shared by all three tabs.
		bundle.putString("0", mContractId);
		// Order matters: initData addresses the fragments by index, 0 seller, 1 buyer, 2 others.
		infoList.add(new TabInfo(R.string.accessory_sellerinfo, ContractAccessoryFragment.class, bundle));
		infoList.add(new TabInfo(R.string.accessory_buyerinfo, ContractAccessoryFragment.class, bundle));
		infoList.add(new TabInfo(R.string.accessory_othersinfo, ContractAccessoryFragment.class, bundle));
		return infoList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mProgressBar = new MyProgressBar(this);
		// Paired with unregister in onDestroy; without it the @Subscribe methods below receive no
		// holder events.
		EventBus.getDefault().register(this);
		canUploadOn4G = false;
		initDialog();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// delPhoto depends on mService being set here.
		mService = ServiceGenerator.createService(ContractApi.class);
		mProgressBar.show();
		// 请求全部信息
		mService.getAccessory(mContractId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Result<AccessoryDetailVo>>() {
					@Override
					public void call(Result<AccessoryDetailVo> accessoryDetailVo) {
						mProgressBar.dismiss();
						// A null result is ignored after the bar is dismissed; a result without
						// data shows its error text instead of filling the tabs.
						if (accessoryDetailVo != null) {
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
						// Failures only dismiss the bar, leaving the tabs unfilled with no
						// message.
						mProgressBar.dismiss();
					}
				});
	}



	/**
	 * Waits for calStatusKey, which runs on the io scheduler, then fills the three fragments on
	 * the main thread, each with the same status key and its own lists.
	 */
	private void initData(AccessoryDetailVo accessoryDetailVo) {
		calStatusKey(accessoryDetailVo).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {

            @Override
            public void call(Integer statusKey) {
                ((ContractAccessoryFragment) mAdapter.fragments.get(0)).initData(statusKey, accessoryDetailVo.sellerInfo, accessoryDetailVo.sellerOwnerInfo, accessoryDetailVo.sellerAgentInfo);
                ((ContractAccessoryFragment) mAdapter.fragments.get(1)).initData(statusKey, accessoryDetailVo.buyerInfo, accessoryDetailVo.buyerOwnerInfo, accessoryDetailVo.buyerAgentInfo);
                ((ContractAccessoryFragment) mAdapter.fragments.get(2)).initData(statusKey, accessoryDetailVo.othersInfo);
            }
        });
	}

	/**
	 * Walks the seven lists in the order added, then each subject's types, then each type's items,
	 * skipping null lists, type lists and item lists, and emits the statusKey of the first item
	 * reached, or 0 if there is none. For example, if all seller lists are null and buyerInfo's
	 * first subject has a type whose first item has statusKey 2, the result is 2.
	 */
	private Observable<Integer> calStatusKey(AccessoryDetailVo accessoryDetailVo) {
		ArrayList<List<AccessorySubjectVo>> searchList = new ArrayList<>();
		searchList.add(accessoryDetailVo.sellerInfo);
		searchList.add(accessoryDetailVo.sellerOwnerInfo);
		searchList.add(accessoryDetailVo.sellerAgentInfo);
		searchList.add(accessoryDetailVo.buyerInfo);
		searchList.add(accessoryDetailVo.buyerOwnerInfo);
		searchList.add(accessoryDetailVo.buyerAgentInfo);
		searchList.add(accessoryDetailVo.othersInfo);
		// The later take(1) ends the walk at the first item, so no further items are read.
		return Observable.from(searchList).subscribeOn(Schedulers.io()).filter(new Func1<List<AccessorySubjectVo>, Boolean>() {
			@Override
			public Boolean call(List<AccessorySubjectVo> accessorySubjectVos) {
				return accessorySubjectVos != null;
			}
		}).flatMap(new Func1<List<AccessorySubjectVo>, Observable<AccessorySubjectVo>>() {
			@Override
			public Observable<AccessorySubjectVo> call(List<AccessorySubjectVo> accessorySubjectVos) {
				return Observable.from(accessorySubjectVos);
			}
		}).filter(new Func1<AccessorySubjectVo, Boolean>() {
			@Override
			public Boolean call(AccessorySubjectVo accessorySubjectVo) {
				return accessorySubjectVo.typeList != null;
			}
		}).flatMap(new Func1<AccessorySubjectVo, Observable<AccessoryTypeVo>>() {
			@Override
			public Observable<AccessoryTypeVo> call(AccessorySubjectVo accessorySubjectVo) {
				return Observable.from(accessorySubjectVo.typeList);
			}
		}).filter(new Func1<AccessoryTypeVo, Boolean>() {
			@Override
			public Boolean call(AccessoryTypeVo accessoryTypeVo) {
				return accessoryTypeVo.items != null;
			}
		}).flatMap(new Func1<AccessoryTypeVo, Observable<AccessoryItemVo>>() {
			@Override
			public Observable<AccessoryItemVo> call(AccessoryTypeVo accessoryTypeVo) {
				return Observable.from(accessoryTypeVo.items);
			}
		}).take(1).map(new Func1<AccessoryItemVo, Integer>() {
			@Override
			public Integer call(AccessoryItemVo accessoryItemVo) {
				return accessoryItemVo.statusKey;
			}
		}).defaultIfEmpty(0);
	}

	/**
	 * Builds both dialogs once; the net-type dialog ignores back and outside touches, so the user
	 * must pick a button.
	 */
	private void initDialog() {
		Resources r = getResources();
		photoDialog = new TakePhotoDialog(this);

		netTypeDialog = new MyAlertDialog(this);
		netTypeDialog.setMessage(r.getString(R.string.ht_3g_4g));
		netTypeDialog.setNegativeButton(r.getString(R.string.so_no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Declining leaves the flag false, so the next take-photo event off Wi-Fi asks
				// again.
				AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
				canUploadOn4G = false;
			}
		});
		netTypeDialog.setPositiveButton(r.getString(R.string.go_on), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
				// Accepting sets the flag so later events skip this dialog, then opens the picker
				// for the pending request.
				canUploadOn4G = true;
				photoDialog.show();
			}
		});
		netTypeDialog.setCancelable(false);
		netTypeDialog.setCanceledOnTouchOutside(false);

	}

	/**
	 * Every event replaces contractUploadHolder, even when its state is not 0; only state 0 opens
	 * a dialog.
	 */
	@Subscribe
	public void onEvent(ContractUploadHolder.TakePhotoEvent takePhotoEvent) {
		contractUploadHolder = takePhotoEvent.contractUploadHolder;
		switch (takePhotoEvent.state) {
		case 0:
			if (canUploadOn4G || NetworkUtil.isWifiConnected(this)) {
				// Set on Wi-Fi too, so later events skip the prompt even after leaving Wi-Fi,
				// until onCreate runs again.
				canUploadOn4G = true;
				photoDialog.show();
			} else {
				netTypeDialog.show();
			}
			break;
		}
	}

	/**
	 * Acts only on events without a local file path, asking the server to delete by contract and
	 * accessory id; events with a path do nothing here.
	 */
	@Subscribe
	public void delPhoto(ContractUploadHolder.DelPhotoEvent delPhotoEvent) {
		if (TextUtils.isEmpty(delPhotoEvent.filePath)) {
			HttpCall<Result<AccessoryDelVo>> linkCall = mService.delAccessory(delPhotoEvent.contractId, delPhotoEvent.accessoyId);
			mProgressBar.show();
			linkCall.enqueue(new LinkCallbackAdapter<Result<AccessoryDelVo>>() {
				@Override
				public void onResponse(Result<AccessoryDelVo> entity, Response<?> response, Throwable throwable) {
					mProgressBar.dismiss();
					// A null entity, null data or ret false count as failure and show a toast;
					// only success tells the holder to drop the accessory.
					if (entity == null || entity.data == null || !entity.data.ret) {
						ToastUtil.toast("删除失败");
					} else {
						delPhotoEvent.contractUploadHolder.delCallback(delPhotoEvent.accessoyId, null);
					}

				}
			});
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null or empty list means nothing was picked, and the holder is left untouched.
		List<ImageItem> selectImgList = TakePhotoDialog.onActivityResult(requestCode, resultCode, data);
		if (selectImgList != null && selectImgList.size() > 0) {
			List<String> pathList = new ArrayList<>();
			for (ImageItem imageItem : selectImgList) {
				pathList.add(imageItem.getImagePath());
			}
			// Paths keep the picker's order; with no stored holder they are dropped.
			if (contractUploadHolder != null) {
				contractUploadHolder.addImageCallback(pathList);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
