/*
 * Moves the four kinds of stored traffic records (total flow, API anomaly, API separation and PIC)
 * to the remote collector, then deletes them. Each upload method asks TrafficFlow.INSTANCE for its
 * rows, turns them into post items and sends a message to a main-looper handler. The handler wraps
 * every item as a DigPostItemData carrying its JSON, posts the list through digApiClient, and on
 * success sends the matching drop message, whose handling deletes that kind's rows. A failed post
 * only logs, so the rows stay stored for the next call. All methods need TrafficFlow initialized;
 * only uploadTimely checks for that.
 */
package com.cydetec.commont.traffic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.cydetec.common.dig.DigCallBack;
import com.cydetec.common.dig.DigPostItemData;
import com.cydetec.commont.traffic.model.DigAnomalyPostItem;
import com.cydetec.commont.traffic.model.DigPICPostItem;
import com.cydetec.commont.traffic.model.DigSeparationPostItem;
import com.cydetec.commont.traffic.model.DigTotalPostItem;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the locally saved traffic data and drops it locally once the upload succeeded.
 */

final class UploadDataHelper {
    private static final String TAG = UploadDataHelper.class.getSimpleName();

    /**
     * Each upload code pairs with the drop code one above it (101/102, 103/104, 105/106, 107/108);
     * uploadData receives the drop code so its success callback knows which kind to delete.
     */
    private static final int UPLOADDATA = 101;
    private static final int DROPDATA = 102;
    private static final int UPLOAD_ANOMALY_DATA = 103;
    private static final int DROP_ANOMALY_DATA = 104;
    private static final int UPLOAD_SEPARATION_DATA = 105;
    private static final int DROP_SEPARATION_DATA = 106;
    private static final int UPLOAD_PIC_DATA = 107;
    private static final int DROP_PIC_DATA = 108;

    /**
     * Bound to the main looper in the static block, so wrapping, posting and dropping start on the
     * main thread whatever thread the read callbacks run on.
     */
    private static Handler sHandler = null;

    /**
     * The dispatcher holds a read's callback only weakly, so the latest read of each kind keeps
     * its callback here; otherwise a garbage collection before the rows are read drops the upload.
     */
    private static ActionTotal<DigTotalPostItem> sTotalAction;
    private static Action<APIAnomalyEntity> sAnomalyAction;
    private static Action<APISeparationEntity> sSeparationAction;
    private static Action<PICEntity> sPicAction;

    static {
        sHandler = new Handler(Looper.getMainLooper()) {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                // msg.obj carries the list built by the matching read callback; the unchecked
                // casts rely on each upload code being sent only with its own item type.
                List<DigPostItemData> list = null;
                List<?> dataList = null;
                switch (msg.what) {
                    //DigTotal
                    case UPLOADDATA:
                        dataList = (List<DigTotalPostItem>) msg.obj;
                        list = wrapperTotalData((List<DigTotalPostItem>) dataList);
                        // Total rows are deleted only after this post reports success, through
                        // DROPDATA.
                        uploadData(list, DROPDATA);
                        break;
                    case DROPDATA:
                        dropData();
                        break;
                    //DigAnomaly
                    case UPLOAD_ANOMALY_DATA:
                        dataList = (List<DigAnomalyPostItem>) msg.obj;
                        list = wrapperAnomalyData((List<DigAnomalyPostItem>) dataList);
                        uploadData(list, DROP_ANOMALY_DATA);

                        break;
                    case DROP_ANOMALY_DATA:
                        dropAPIAnomaly();
                        break;
                    //DigSeparation
                    case UPLOAD_SEPARATION_DATA:
                        dataList = (List<DigSeparationPostItem>) msg.obj;
                        list = wrapperSeparationData((List<DigSeparationPostItem>) dataList);
                        uploadData(list, DROP_SEPARATION_DATA);
                        break;
                    case DROP_SEPARATION_DATA:
                        dropAPISeparation();
                        break;
                    //DigPIC
                    case UPLOAD_PIC_DATA:
                        dataList = (List<DigPICPostItem>) msg.obj;
                        list = wrapperPicData((List<DigPICPostItem>) dataList);
                        uploadData(list, DROP_PIC_DATA);
                        break;
                    case DROP_PIC_DATA:
                        dropPIC();
                        break;
                    default:
                        break;
                }
            }
        };
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Total rows already arrive as DigTotalPostItem, so no mapping step precedes the message. Null
     * or empty results send nothing, so nothing is posted or dropped. Unlike the other three
     * upload methods, this one returns quietly when TrafficFlow is not initialized.
     */
    static void uploadTimely() {
        if (TrafficFlow.INSTANCE != null) {
            TrafficFlow.INSTANCE.getTotalFlowEntities(sTotalAction = new ActionTotal<DigTotalPostItem>() {
                @Override
                public void onSuccess(List<DigTotalPostItem> results) {
                    if (results != null && results.size() != 0) {
                        Message message = Message.obtain();
                        message.what = UPLOADDATA;
                        message.obj = results;
                        sHandler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * One Gson shared by all wrappers; it serializes each item's fields into the JSON string
     * stored as the action.
     */
    private static Gson sGson = new Gson();

    /**
     * Maps each item to a DigPostItemData with its event id, its JSON as the action and the fixed
     * product id "appsdk"; unlike the other wrappers it sets no ucid. A null or empty input gives
     * an empty list, not null.
     */
    private static List<DigPostItemData> wrapperTotalData(List<DigTotalPostItem> oldData) {
        List<DigPostItemData> list = new ArrayList<>();
        if (oldData == null || oldData.size() == 0) {
            return list;
        }
        for (DigTotalPostItem tempData : oldData) {
            DigPostItemData data = new DigPostItemData();
            data.setEventId(tempData.getEvt());
            data.setAction(sGson.toJson(tempData));
            data.setProductId("appsdk");
            list.add(data);
        }
        return list;
    }

    private static List<DigPostItemData> wrapperAnomalyData(List<DigAnomalyPostItem> oldData) {
        List<DigPostItemData> list = new ArrayList<>();
        if (oldData == null || oldData.size() == 0) {
            return list;
        }
        for (DigAnomalyPostItem tempData : oldData) {
            DigPostItemData data = new DigPostItemData();
            data.setEventId(tempData.getEvt());
            data.setAction(sGson.toJson(tempData));
            // The ucid comes from the configuration at wrapping time, not from when the row was
            // stored.
            data.setUcid(TrafficFlow.INSTANCE.configuration.getUcid());
            data.setProductId("appsdk");
            list.add(data);
        }
        return list;
    }

    private static List<DigPostItemData> wrapperPicData(List<DigPICPostItem> oldData) {
        List<DigPostItemData> list = new ArrayList<>();
        if (oldData == null || oldData.size() == 0) {
            return list;
        }
        for (DigPICPostItem tempData : oldData) {
            DigPostItemData data = new DigPostItemData();
            data.setEventId(tempData.getEvt());
            data.setAction(sGson.toJson(tempData));
            data.setUcid(TrafficFlow.INSTANCE.configuration.getUcid());
            data.setProductId("appsdk");
            list.add(data);
        }
        return list;
    }

    private static List<DigPostItemData> wrapperSeparationData(List<DigSeparationPostItem>
                                                                       oldData) {
        List<DigPostItemData> list = new ArrayList<>();
        if (oldData == null || oldData.size() == 0) {
            return list;
        }
        for (DigSeparationPostItem tempData : oldData) {
            DigPostItemData data = new DigPostItemData();
            data.setEventId(tempData.getEvt());
            data.setAction(sGson.toJson(tempData));
            data.setUcid(TrafficFlow.INSTANCE.configuration.getUcid());
            data.setProductId("appsdk");
            list.add(data);
        }
        return list;
    }

    /**
     * Success sends the drop code passed in as what. An error only logs, and only when debuggable,
     * so the rows of a failed upload stay stored. The configuration travels with the list to
     * postMethod.
     */
    private static void uploadData(List<DigPostItemData> list, final int what) {
        TrafficFlow.INSTANCE.digApiClient.postMethod(list, new DigCallBack() {
            @Override
            public void success() {
                sHandler.sendEmptyMessage(what);
            }

            @Override
            public void error(Throwable throwable) {
                if (TrafficFlow.INSTANCE.debuggable) {
                    Log.e(TAG, Log.getStackTraceString(throwable));
                }
            }
        }, TrafficFlow.INSTANCE.configuration);
    }

    /**
     * Runs only after a successful total upload; the callback reports how many rows were deleted,
     * e.g. 12 gives "has delete 12 row total flow record".
     */
    private static void dropData() {
        TrafficFlow.INSTANCE.dropTotalFlowEntities(new Callback() {
            @Override
            public void onCompleted(int rowCount) {
                if (TrafficFlow.INSTANCE.debuggable) {
                    Log.d(TAG, String.format("has delete %d row total flow record", rowCount));
                }
            }
        });
    }

    static void uploadAnomalyData() {
        // Uses TrafficFlow.INSTANCE without a null check, so a call before initialization throws
        // NullPointerException.
        TrafficFlow.INSTANCE.getAPIAnomalyEntities(sAnomalyAction = new Action<APIAnomalyEntity>() {
            @Override
            public void onSuccess(List<APIAnomalyEntity> results) {
                // Copies timestamp, duration, URL, network and method from each stored anomaly.
                // For example, three rows give a three-item list and one UPLOAD_ANOMALY_DATA
                // message.
                if (results != null && results.size() != 0) {
                    List<DigAnomalyPostItem> list = new ArrayList<>(results.size());
                    for (APIAnomalyEntity entity : results) {
                        DigAnomalyPostItem item = new DigAnomalyPostItem();
                        item.setTimestamp(entity.mTimestamp);
                        item.setDuration(entity.mDuration);
                        item.setUrl(entity.mUrl);
                        item.setNetwork(entity.mNetwork);
                        item.setMethod(entity.mMethod);
                        list.add(item);
                    }
                    sHandler.sendMessage(sHandler.obtainMessage(UPLOAD_ANOMALY_DATA, list));
                }
            }
        });
    }

    /**
     * Runs only after a successful anomaly upload; logs the deleted row count when debuggable.
     */
    private static void dropAPIAnomaly() {
        TrafficFlow.INSTANCE.dropAPIAnomalyEntities(new Callback() {
            @Override
            public void onCompleted(int rowCount) {
                if (TrafficFlow.INSTANCE.debuggable) {
                    Log.d(TAG, String.format("has delete %d row total api_anomaly", rowCount));
                }
            }
        });
    }

    static void uploadAPISeparationData() {
        TrafficFlow.INSTANCE.getAPISeparationEntities(sSeparationAction = new Action<APISeparationEntity>() {
            @Override
            public void onSuccess(List<APISeparationEntity> results) {
                // Copies datetime, URL, total flow, max flow and count from each stored separation
                // row; null or empty results send no message.
                if (results != null && results.size() != 0) {
                    List<DigSeparationPostItem> list = new ArrayList<>(results.size());
                    for (APISeparationEntity entity : results) {
                        DigSeparationPostItem item = new DigSeparationPostItem();
                        item.setDatetime(entity.mDatetime);
                        item.setUrl(entity.mUrl);
                        item.setTotalflow(entity.mTotalflow);
                        item.setMaxflow(entity.mMaxflow);
                        item.setCount(entity.mCount);
                        list.add(item);
                    }
                    sHandler.sendMessage(sHandler.obtainMessage(UPLOAD_SEPARATION_DATA, list));
                }
            }
        });
    }

    /**
     * Runs only after a successful separation upload; logs the deleted row count when debuggable.
     */
    private static void dropAPISeparation() {
        TrafficFlow.INSTANCE.dropAPISeparationEntities(new Callback() {
            @Override
            public void onCompleted(int rowCount) {
                if (TrafficFlow.INSTANCE.debuggable) {
                    Log.d(TAG, String.format("has delete %d row total api_separation", rowCount));
                }
            }
        });
    }

    static void uploadPICData() {
        TrafficFlow.INSTANCE.getPICEntities(sPicAction = new Action<PICEntity>() {
            @Override
            public void onSuccess(List<PICEntity> results) {
                // Only timestamp, URL and flow are copied from each PICEntity into the post item;
                // null or empty results send no message.
                if (results != null && results.size() != 0) {
                    List<DigPICPostItem> list = new ArrayList<>(results.size());
                    for (PICEntity entity : results) {
                        DigPICPostItem item = new DigPICPostItem();
                        item.setTimestamp(entity.mTimestamp);
                        item.setUrl(entity.mUrl);
                        item.setFlow(entity.mFlow);
                        list.add(item);
                    }
                    sHandler.sendMessage(sHandler.obtainMessage(UPLOAD_PIC_DATA, list));
                }
            }
        });
    }

    /**
     * Runs only after a successful PIC upload; logs the deleted row count when debuggable.
     */
    private static void dropPIC() {
        TrafficFlow.INSTANCE.dropPICEntities(new Callback() {
            @Override
            public void onCompleted(int rowCount) {
                if (TrafficFlow.INSTANCE.debuggable) {
                    Log.d(TAG, String.format("has delete %d row total pic", rowCount));
                }
            }
        });
    }

}
