/*
 * Lets the user tick unit layouts for a set of projects and returns the ticked ones. init reads
 * the project IDs and any previous choices from the launch extras. buildRequest fetches the
 * layouts for those projects, and onUpdateUI re-ticks the previous choices before handing the list
 * to the adapter. The save button flattens the ticked entries into FrameEntity objects and returns
 * them under FRAME_LIST with RESULT_OK.
 */
package com.torneza.newlink.ui.customer.entering.huxing;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.base.BaseLoadActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.customer.model.FrameBean;
import com.torneza.newlink.ui.customer.model.FrameEntity;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

public class ChooseHuxingActivity extends BaseLoadActivity<List<FrameBean>> {
    @BindView(R.id.list)
    ListView list;
    /**
     * Extra keys: PROJECTIDS carries a string list of project IDs, and FRAME_LIST carries the
     * previous choices on the way in and the saved choices on the way out.
     */
    public static final String PROJECTIDS = "projectIds";
    public static final String FRAME_LIST = "frameBeanList";


    private CallManager callManager = new CallManager();
    private List<String> projectIds;
    private EnterFrameAdapter adapter;
    /**
     * Choices passed in by the caller, used only to pre-tick entries once the layouts load.
     */
    private List<FrameEntity> frameBeanList;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_choose_huxing);
    }

    @Override
    protected void init() {
        setTitle("选择户型");
        setRightTitle("保存");
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        projectIds = mIntentData.getStringArrayList(PROJECTIDS);
        // Unchecked cast, so the caller must put a list of FrameEntity under FRAME_LIST; a missing
        // extra leaves this null.
        frameBeanList = (List<FrameEntity>) mIntentData.getSerializable(FRAME_LIST);

        adapter = new EnterFrameAdapter(mContext);
        list.setAdapter(adapter);
    }

    private void save() {
        //筛选选中的户型返回
        ArrayList<FrameEntity> result = new ArrayList<>();
        // Reads the tick state kept on the adapter's FrameListTextInfo objects; projects with no
        // frame list are skipped.
        for (FrameBean frameBean : adapter.getDatas()) {
            if (frameBean.frame_list_text == null) continue;
            for (FrameBean.FrameListTextInfo frameListTextInfo : frameBean.frame_list_text) {
                if (frameListTextInfo.isChecked) {
                    // Each ticked entry becomes one FrameEntity carrying its project name, with
                    // frame holding the entry's frame_id.
                    FrameEntity frameEntity = new FrameEntity();
                    frameEntity.project_name = frameBean.project_name;
                    frameEntity.frame = frameListTextInfo.frame_id;
                    frameEntity.frame_name = frameListTextInfo.frame_name;
                    frameEntity.frame_text = frameListTextInfo.frame_text;
                    result.add(frameEntity);
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra(FRAME_LIST, result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void buildRequest() {
        // The project IDs are sent as one JSON string.
        callManager.addCall(ApiClient.create(CustomerApi.EnterCustomerApi.class).getFeedbackFrameList(DataUtil.toJson(projectIds))).enqueue(new SimpleCallback<Result<List<FrameBean>>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<List<FrameBean>>> call, Throwable t) {
                onUpdateStateLayout(false, true);
            }

            @Override
            public void onResponse(HttpCall<Result<List<FrameBean>>> call, Result<List<FrameBean>> response) {
                // Unlike the city screen, any response for which hasData() holds is shown, with no
                // check on the list size.
                if (hasData()) {
                    onUpdateStateLayout(true, false);
                    onUpdateUI(response.data);
                } else {
                    onUpdateStateLayout(false, false);
                }
            }
        });
    }

    @Override
    public void onUpdateUI(@NonNull List<FrameBean> model) {
        //填充户型，选中已经选中的户型
        if (CollectionUtil.isNotEmpty(frameBeanList))
            for (int i = 0; i < frameBeanList.size(); i++) {
                FrameEntity oldFrame = frameBeanList.get(i);
                for (int j = 0; j < model.size(); j++) {
                    FrameBean frameBean = model.get(j);
                    if (TextUtils.equals(oldFrame.project_name, frameBean.project_name)) {
                        if (CollectionUtil.isNotEmpty(frameBean.frame_list_text))
                            for (int k = 0; k < frameBean.frame_list_text.size(); k++) {
                                FrameBean.FrameListTextInfo frameListTextInfo = frameBean.frame_list_text.get(k);
                                if(TextUtils.equals(frameListTextInfo.frame_id,oldFrame.frame)){
                                    frameListTextInfo.isChecked=true;
                                }
                            }
                        break;
                    }
                }
            }

        // The tick flags travel in the model objects, which save later reads back through
        // adapter.getDatas().
        adapter.setDatas(model);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the layout request.
        callManager.clear();
    }
}
