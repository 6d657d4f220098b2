/*
 * Lists one function-introduction entry for each version string in a resource array, and opens the
 * matching page in the shared web view when an entry is tapped. onCreate inflates the layout, and
 * initView wires the back button and creates the adapter. Only then are the built entries handed
 * to the adapter, so initView must run before setDatas. Each entry carries its display title and
 * the link built for that version, and onItemClick reads that link back from the adapter by
 * position.
 */
package com.torneza.newhouse.ui.app.self;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.ui.self.adapter.IntroduceListAdapter;
import com.torneza.im.ui.self.model.IntroduceInfo;
import com.torneza.im.util.UIUtils;
import com.torneza.newhouse.io.net.NewHouseUriUtils;
import com.torneza.newhouse.ui.app.webview.ui.NewHouseBaseWebviewActivity;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class NewhouseFunctionIntroduceActivity extends BaseOldActivity implements AdapterView.OnItemClickListener,View.OnClickListener {
	private LinearLayout btn_back;
	private ListView lv_induction;
	private IntroduceListAdapter mAdapter;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function_introduce);
		initView();
		mAdapter.setDatas(getIntroduceData());

	}

	private void initView() {
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		lv_induction = (ListView) findViewByIdExt(R.id.lv_induction);
		lv_induction.setOnItemClickListener(this);

		mAdapter = new IntroduceListAdapter(this);
		lv_induction.setAdapter(mAdapter);

	}

	private List<IntroduceInfo> getIntroduceData() {

		// An empty array gives an empty list. Each title is the version string, a space and the
		// localized function-introduce label.
		String[] introduces = UIUtils.getStringArray(R.array.newhouse_intorduce_version);
		List<IntroduceInfo> data = new ArrayList<IntroduceInfo>();
		for (int i = 0; i < introduces.length; i++) {
			IntroduceInfo item = new IntroduceInfo(
					introduces[i] + " " + UIUtils.getString(R.string.function_introduce), 
					NewHouseUriUtils.getNewhouseUriAboutLinkApp(introduces[i]));
			data.add(item);
		}
		return data;
	}

	@Override
	public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AnalyticsEventsBridge.onItemClick(parent, view, position, id);
		Bundle mBundle = new Bundle();
		// Every entry opens under the same title string; only the url differs by position.
		mBundle.putString("name", getString(R.string.newhouse_function_introduce));
		// The stored item url is already built by getNewhouseUriAboutLinkApp and is
		// handed to the web view as is.
		mBundle.putString("url", mAdapter.getItem(position).url);
		IntentUtils.goToActivity(this, NewHouseBaseWebviewActivity.class, mBundle);
	}

}
