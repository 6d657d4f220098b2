/*
 * Queues inserts, reads and clears of traffic records onto one background looper thread and runs
 * them there against the SQLite databases held by TrafficFlow. Callers use the dispatch methods,
 * which wrap the payload in a Message with a fixed code; DispatcherHandler switches on that code
 * and calls the matching perform method. All database work and result callbacks therefore run on
 * that one thread, in queue order. An atomic stopped flag, false only between start() and a stop
 * call, gates most dispatch methods. Receiver registration goes through TrafficFlow.HANDLER, and
 * connectivity broadcasts come back through the queue to update the static NETWORKTYPE.
 */
package com.cydetec.commont.traffic;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.cydetec.commont.traffic.model.DigTotalPostItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class Dispatcher {

    private static final String THREAD_PREFIX = "Traffic-";
    private static final String DISPATCHER_THREAD_NAME = "Dispatcher";

    private static final String TAG = Dispatcher.class.getSimpleName();

    /**
     * Message codes shared by the dispatch methods and DispatcherHandler. Each must stay unique,
     * because handleMessage picks the work by this value alone and forwards any code it does not
     * handle to TrafficFlow.HANDLER.
     */
    private static final int INSERT_API_ANOMALY = 1;
    private static final int GET_API_ANOMALY = 2;
    private static final int DROP_API_ANOMALY = 3;
    private static final int INSERT_OR_INCREMENT_API_SEPARATION = 4;
    private static final int GET_API_SEPARATION = 5;
    private static final int DROP_API_SEPARATION = 6;

    private static final int GET_PIC = 7;
    private static final int INSERT_PIC = 8;
    private static final int DROP_PIC = 9;

    private static final int STOP = 10;
    private static final int STOP_IMMEDIATELY = 11;
    private static final int NETWORK_STATE_CHANGE = 12;
    private static final int INSERT_TOTAL_FLOW = 13;
    private static final int GET_TOTAL_FLOW = 14;
    private  static  final  int DROP_TOTAL_FLOW= 15;

    /**
     * Starts true, so any gated dispatch call made before start() is dropped without being queued.
     * compareAndSet on it makes start, stop, stopImmediately and shutdown act only on a real state
     * change, so repeated calls do nothing.
     */
    private AtomicBoolean mIsStopped = new AtomicBoolean(true);

    /**
     * Created and started together with the Dispatcher; its looper backs mPerformHandler, so every
     * perform method runs on this single background thread.
     */
    private DispatcherThread mDispatcherThread = new DispatcherThread();
    private Handler mPerformHandler;

    private final Context mContext;
    private final NetworkBroadcastReceiver mReceiver;

    /**
     * Set once from the ACCESS_NETWORK_STATE permission check. When false, inserts store
     * GSM.Unknown instead of the item's network, and the receiver's filter gets no action.
     */
    private final boolean mScansNetworkChanges;
    private TrafficFlow mTrafficFlow;

    /**
     * Static, so every Dispatcher shares it; the constructor and performNetworkStateChange
     * overwrite it with the latest classification of the active network.
     */
    static GSM NETWORKTYPE = GSM.Unknown;

    Dispatcher(Context context, TrafficFlow trafficFlow) {
        // The thread must be started before getLooper(), which waits until the looper exists and
        // yields null for a thread that was never started.
        mDispatcherThread.start();
        TrafficUtils.flushStackLocalLeaks(mDispatcherThread.getLooper());
        mPerformHandler = new DispatcherHandler(mDispatcherThread.getLooper(), this);
        mContext = context;
        mTrafficFlow = trafficFlow;
        mScansNetworkChanges = TrafficUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);

        // Only created here; it is registered later, when start() sends REGISTER_NETWORK_BROADCAST
        // to TrafficFlow.HANDLER.
        mReceiver = new NetworkBroadcastReceiver(this);

        //初始状态网络流量
        if (mScansNetworkChanges) {
            // Reads the active network once, so NETWORKTYPE is set before any broadcast arrives;
            // without the permission it keeps its previous value.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            NETWORKTYPE = TrafficUtils.judgmentNetType(info);
        }
    }

    void start() {
        // Proceeds only on the stopped-to-running change. removeCallbacksAndMessages(this) clears
        // messages whose obj is this Dispatcher, which is how a stop() message still waiting in
        // the queue is cancelled by a quick restart; queued data messages carry their payload as
        // obj and are kept.
        if (mIsStopped.compareAndSet(true, false)) {
            mPerformHandler.removeCallbacksAndMessages(this);
            //Flow 注册网络连接状态监听广播
            TrafficFlow.HANDLER.sendMessage(TrafficFlow.HANDLER.obtainMessage(TrafficFlow.REGISTER_NETWORK_BROADCAST, mReceiver));
        }
    }

    void stop() {
        if (mIsStopped.compareAndSet(false, true)) {
            mPerformHandler.removeCallbacksAndMessages(this);
            // The Runnable becomes the Message callback, which the Handler runs itself instead of
            // calling handleMessage, so no message code is needed.
            Message message = Message.obtain(mPerformHandler, new Runnable() {
                @Override
                public void run() {
                    // By the time this runs, every message queued before stop() has been handled;
                    // whatever arrived after it is discarded here, then TrafficFlow is asked to
                    // unregister the network receiver.
                    mPerformHandler.removeCallbacksAndMessages(null);
                    // 2: unregister the network receiver
                    TrafficFlow.HANDLER.sendMessage(TrafficFlow.HANDLER.obtainMessage(TrafficFlow.UNREGISTER_NETWORK_BROADCAST, mReceiver));
                }
            });
            // Tagging the message with this Dispatcher lets a start() that comes before it runs
            // remove it through removeCallbacksAndMessages(this).
            message.obj = this;
            mPerformHandler.sendMessage(message);
        }
    }

    void stopImmediately() {
        if (mIsStopped.compareAndSet(false, true)) {
            mPerformHandler.removeCallbacksAndMessages(this);
            Message message = Message.obtain(mPerformHandler, new Runnable() {
                @Override
                public void run() {
                    mPerformHandler.removeCallbacksAndMessages(null);
                    TrafficFlow.HANDLER.sendMessage(TrafficFlow.HANDLER.obtainMessage(TrafficFlow.UNREGISTER_NETWORK_BROADCAST, mReceiver));
                }
            });
            // Placed at the front of the queue, so it runs before any pending inserts, reads and
            // deletes, and its removeCallbacksAndMessages(null) then throws them all away unrun.
            mPerformHandler.sendMessageAtFrontOfQueue(message);
        }
    }

    void shutdown() {
        if (mIsStopped.compareAndSet(false, true)) {
            // quit() ends the looper and drops queued messages without running them; a
            // HandlerThread cannot be started again, so later sends through mPerformHandler are
            // not delivered.
            mDispatcherThread.quit();
            // Unregistration is sent straight to TrafficFlow.HANDLER, because the dispatcher's own
            // queue is no longer running.
            TrafficFlow.HANDLER.sendMessage(TrafficFlow.HANDLER.obtainMessage(TrafficFlow.UNREGISTER_NETWORK_BROADCAST, mReceiver));
        }
    }

    /**
     * Not gated by the stopped flag. Called from the receiver's onReceive, it moves the network
     * update onto the dispatcher thread, so NETWORKTYPE is written there.
     */
    private void dispatchNetworkStateChange(NetworkInfo info) {
        mPerformHandler.sendMessage(mPerformHandler.obtainMessage(NETWORK_STATE_CHANGE, info));
    }

    /**
     * Dropped silently when stopped. The data object is handed over as is and read later on the
     * dispatcher thread.
     */
    void dispatchInsert(APIAnomalyData data) {
        if (!mIsStopped.get()) {
            mPerformHandler.sendMessage(mPerformHandler.obtainMessage(INSERT_API_ANOMALY, data));
        }
    }

    /**
     * The caller's Action is held only weakly; if it is collected before the message runs, the
     * read is skipped and nothing is called back.
     */
    void dispatchGetAPIAnomalyEntities(Action.ActionWeakReference<APIAnomalyEntity> reference) {
        if (!mIsStopped.get()) {
            mPerformHandler.sendMessage(mPerformHandler.obtainMessage(GET_API_ANOMALY, reference));
        }
    }

    /**
     * Unlike the insert and get paths, this is queued without checking the stopped flag, as is
     * dispatchDropAPISeparationEntities; the pic and total-flow drops are gated.
     */
    void dispatchDropAPIAnomalyEntities(Callback.CallbackWeakReference reference) {
        mPerformHandler.sendMessage(mPerformHandler.obtainMessage(DROP_API_ANOMALY, reference));
    }

    /**
     * performInsertOrIncrement later overwrites this object's total, max and count fields with the
     * merged values, so afterwards it no longer holds only the new sample.
     */
    void dispatchInsertOrIncrement(APISeparationData data) {
        if (!mIsStopped.get()) {
            mPerformHandler.sendMessage(mPerformHandler.obtainMessage(INSERT_OR_INCREMENT_API_SEPARATION, data));
        }
    }

    void dispatchGetAPISeparationEntities(Action.ActionWeakReference<APISeparationEntity> reference) {
        if (!mIsStopped.get()) {
            mPerformHandler.sendMessage(mPerformHandler.obtainMessage(GET_API_SEPARATION, reference));
        }
    }

    void dispatchDropAPISeparationEntities(Callback.CallbackWeakReference reference) {
        mPerformHandler.sendMessage(mPerformHandler.obtainMessage(DROP_API_SEPARATION, reference));
    }

    void dispatchInsert(PICData data) {
        if (!mIsStopped.get()) {
            mPerformHandler.sendMessage(mPerformHandler.obtainMessage(INSERT_PIC, data));
        }
    }

    void dispatchGetPICEntities(Action.ActionWeakReference<PICEntity> reference) {
        if (!mIsStopped.get()) {
            mPerformHandler.sendMessage(mPerformHandler.obtainMessage(GET_PIC, reference));
        }
    }

    void dispatchDropPICEntities(Callback.CallbackWeakReference reference) {
        if (!mIsStopped.get()) {
            mPerformHandler.sendMessage(mPerformHandler.obtainMessage(DROP_PIC, reference));
        }
    }

    /**
     * total flow 流量存储
     */
    void dispatchInsert(DigTotalPostItem digTotalItem) {
        if (!mIsStopped.get()) {
            mPerformHandler.sendMessage(mPerformHandler.obtainMessage(INSERT_TOTAL_FLOW, digTotalItem));
        }
    }

    /**
     * total flow 读取数据
     */
    void dispatchGetTotalFlowEntities(ActionTotal.ActionWeakReference<DigTotalPostItem> actionWeakReference){
        // Uses ActionTotal rather than Action for its weak reference; the handler checks for a
        // null obj and a cleared referent before reading.
        if (!mIsStopped.get()) {
            mPerformHandler.sendMessage(mPerformHandler.obtainMessage(GET_TOTAL_FLOW, actionWeakReference));
        }
    }

    /**
     * 删除表
     */
    void dispatchDropTotalFlowEntities(Callback.CallbackWeakReference callbackWeakReference){
        if(!mIsStopped.get()){
            mPerformHandler.sendMessage(mPerformHandler.obtainMessage(DROP_TOTAL_FLOW,callbackWeakReference));
        }
    }

    // 存储 total flow normalization table 流量对象
    private void performInsert(DigTotalPostItem digTotalPostItem){
        // Writes one row into total_traffic_flatten with only the datetime and totalflow columns.
        // There is no merging as on the api_separation path, so two items with the same datetime
        // produce two rows.
        ContentValues value = new ContentValues();
        value.put("datetime", digTotalPostItem.getDateTime());
        value.put("totalflow", digTotalPostItem.getTotalFlow());
        mTrafficFlow.mWritableDatabase.insert("total_traffic_flatten", " ", value);
    }



    private void performInsert(APIAnomalyData data) {
        ContentValues value = new ContentValues();
        value.put("datetime", data.mDateTime);
        value.put("timestamp", data.mTimestamp);
        value.put("method", data.mMethod);
        value.put("duration", data.mDuration);
        value.put("url", data.mUrl);
		// The item's own network is stored only when the permission check passed; otherwise every
		// row gets GSM.Unknown, whatever the item carries.
		value.put("mNetwork", mScansNetworkChanges ? data.mNetwork.value() : GSM.Unknown.value());
        // Sizes are read from nested objects, so mRequest, mResponse and mProtocol must be
        // non-null, or this throws on the dispatcher thread.
        value.put("useragent", data.mRequest.mUserAgent);
        value.put("req_contentlength", data.mRequest.mContentLength);
        value.put("req_datalength", data.mRequest.mDataLength);
        value.put("res_contentlength", data.mResponse.mContentLength);
        value.put("res_datalength", data.mResponse.mDataLength);
        value.put("protocol", data.mProtocol.toString());
        mTrafficFlow.mWritableDatabase.insert("api_anomaly", "url", value);
    }

    private void performInsertOrIncrement(APISeparationData data) {
        final String columnNameUrl = "url";
        final String columnNameTotalflow = "totalflow";
        final String columnNameMaxflow = "maxflow";
        final String columnNameCount = "count";
        // Rows are keyed by url plus datetime: a sample whose pair already exists is merged into
        // that row, and otherwise a new row is created.
        final String selection = "url = ? AND datetime = ?";
        final String[] selectionArgs = new String[]{data.mUrl, data.mDatetime};

        Cursor cursor = null;
        try {
            // Reads through the readable database and writes through the writable one. Only this
            // thread runs the read-then-write, so two samples for the same key queued on this
            // dispatcher cannot both miss the existing row.
            cursor = mTrafficFlow.mReadableDatabase.query("api_separation", null, selection, selectionArgs, null, null, null);
            // Worked example: a stored totalflow 500, maxflow 300, count 2 plus a sample of 100,
            // 400, 1 gives 600, 400, 3, written back to the same row.
            if (cursor.moveToFirst()) {
                ContentValues values = new ContentValues(3);

                int indexTotalflow = cursor.getColumnIndex(columnNameTotalflow);
                int indexMaxflow = cursor.getColumnIndex(columnNameMaxflow);
                int indexCount = cursor.getColumnIndex(columnNameCount);

                long totalflow = cursor.getLong(indexTotalflow);
                // The merged values are written into the passed data object itself, then copied
                // into the update values.
                data.mTotalflow += totalflow;

                long maxflow = cursor.getLong(indexMaxflow);
                // Keeps the larger of the stored and the new peak; an equal or smaller sample
                // leaves the stored maxflow.
                if (data.mMaxflow > maxflow) {
                    maxflow = data.mMaxflow;
                }
                data.mMaxflow = maxflow;

                int count = cursor.getInt(indexCount);
                data.mCount += count;

                values.put(columnNameTotalflow, data.mTotalflow);
                values.put(columnNameMaxflow, data.mMaxflow);
                values.put(columnNameCount, data.mCount);
                mTrafficFlow.mWritableDatabase.update("api_separation", values, selection, selectionArgs);

            } else {
                // First sample for this url and datetime. created is set only here, so later
                // merges keep the first sample's creation time.
                ContentValues values = new ContentValues(6);
                values.put("datetime", data.mDatetime);
                values.put(columnNameUrl, data.mUrl);
                values.put(columnNameTotalflow, data.mTotalflow);
                values.put(columnNameMaxflow, data.mMaxflow);
                values.put(columnNameCount, data.mCount);
                values.put("created", data.mCreatedTime);
                mTrafficFlow.mWritableDatabase.insert("api_separation", columnNameUrl, values);
            }
        } finally {
            // Closed in finally, so the cursor is released even if the query, update or insert
            // throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private void performInsert(PICData data) {
        ContentValues value = new ContentValues();
        value.put("datetime", data.mDateTime);
        value.put("timestamp", data.mTimestamp);
        value.put("url", data.mUrl);
        value.put("flow", data.mFlow);
        // Same permission rule as the API anomaly insert, but in this table the column is named
        // network.
        value.put("network", mScansNetworkChanges ? data.mNetwork.value() : GSM.Unknown.value());
        value.put("duration", data.mDuration);
        mTrafficFlow.mWritableDatabase.insert("pic", "url", value);
    }

    // 存取 normalization table 所有的流量对象
    private void performGetTotalFlow(ActionTotal.ActionWeakReference actionWeakReference){
        // Every get path returns rows oldest datetime first, as sorted by the database.
        final String orderBy = "datetime ASC";
        List<DigTotalPostItem> entities;
        Cursor cursor = null;
        try {
            cursor = mTrafficFlow.mReadableDatabase.query("total_traffic_flatten", null, null, null, null, null, orderBy);
            // An empty table or a null cursor yields Collections.emptyList() rather than a new
            // list, so the callback always receives a non-null list.
            if (cursor != null && cursor.getCount()>0){
                entities = new ArrayList<>(cursor.getCount());
                int index_datetime = cursor.getColumnIndex("datetime");
                int index_totalFlow = cursor.getColumnIndex("totalflow");
                // The cursor starts before the first row, so moveToNext both advances to each row
                // and ends the loop after the last one.
                while (cursor.moveToNext()) {
                    DigTotalPostItem entity = new DigTotalPostItem();
                    entity.setDateTime(cursor.getString(index_datetime));
                    entity.setTotalFlow(cursor.getLong(index_totalFlow));
                    entities.add(entity);
                }
            }else {
                entities = Collections.emptyList();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // The weak reference is read again here because the Action may be collected while the
        // query runs; if it is gone, the list is discarded. The callback runs on the dispatcher
        // thread and gets an unmodifiable view.
        if (actionWeakReference.get() != null) {
            ActionTotal<DigTotalPostItem> action = (ActionTotal) actionWeakReference.get();
            action.onSuccess(Collections.unmodifiableList(entities));
        }
    }

    /**
     * Maps each api_anomaly row to an APIAnomalyEntity. Only type, datetime, url, timestamp,
     * duration, network and method are read back, so the request, response and protocol columns
     * written by performInsert are not in the result.
     */
    private void performGetAPIAnomaly(Action.ActionWeakReference actionWeakReference) {
        final String orderBy = "datetime ASC";
        List<APIAnomalyEntity> entities;
        Cursor cursor = null;
        try {
            cursor = mTrafficFlow.mReadableDatabase.query("api_anomaly", null, null, null, null, null, orderBy);
            if (cursor != null && cursor.getCount() > 0) {
                entities = new ArrayList<>(cursor.getCount());

                int index_type = cursor.getColumnIndex("type");
                int index_datetime = cursor.getColumnIndex("datetime");
                int index_url = cursor.getColumnIndex("url");
                int index_timestamp = cursor.getColumnIndex("timestamp");
                int index_duration = cursor.getColumnIndex("duration");
                // The column is named mNetwork here to match the insert side; the pic table uses
                // network.
                int index_network = cursor.getColumnIndex("mNetwork");
                int index_method = cursor.getColumnIndex("method");
                while (cursor.moveToNext()) {
                    APIAnomalyEntity entity = new APIAnomalyEntity();
                    entity.mType = cursor.getString(index_type);
                    entity.mDatetime = cursor.getString(index_datetime);
                    entity.mUrl = cursor.getString(index_url);
                    entity.mTimestamp = cursor.getLong(index_timestamp);
                    entity.mDuration = cursor.getLong(index_duration);
                    entity.mNetwork = cursor.getString(index_network);
					entity.mMethod = cursor.getString(index_method);
                    entities.add(entity);
                }
            } else {
                entities = Collections.emptyList();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        if (actionWeakReference.get() != null) {
            Action<APIAnomalyEntity> action = (Action) actionWeakReference.get();
            action.onSuccess(Collections.unmodifiableList(entities));
        }
    }

    /**
     * Same pattern over api_separation: one entity per url and datetime row, carrying the merged
     * totalflow, maxflow and count.
     */
    private void performGetAPISeparation(Action.ActionWeakReference actionWeakReference) {
        final String orderBy = "datetime ASC";
        List<APISeparationEntity> entities;
        Cursor cursor = null;
        try {
            cursor = mTrafficFlow.mReadableDatabase.query("api_separation", null, null, null, null, null, orderBy);
            if (cursor != null && cursor.getCount() > 0) {
                entities = new ArrayList<>(cursor.getCount());
                int index_type = cursor.getColumnIndex("type");
                int index_datetime = cursor.getColumnIndex("datetime");
                int index_url = cursor.getColumnIndex("url");
                int index_totalflow = cursor.getColumnIndex("totalflow");
                int index_maxflow = cursor.getColumnIndex("maxflow");
                int index_count = cursor.getColumnIndex("count");
                while (cursor.moveToNext()) {
                    APISeparationEntity entity = new APISeparationEntity();
                    entity.mDatetime = cursor.getString(index_datetime);
                    entity.mType = cursor.getString(index_type);
                    entity.mUrl = cursor.getString(index_url);
                    entity.mTotalflow = cursor.getLong(index_totalflow);
                    entity.mMaxflow = cursor.getLong(index_maxflow);
                    entity.mCount = cursor.getInt(index_count);
                    entities.add(entity);
                }
            } else {
                entities = Collections.emptyList();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        if (actionWeakReference.get() != null) {
            Action<APISeparationEntity> action = (Action) actionWeakReference.get();
            action.onSuccess(Collections.unmodifiableList(entities));
        }
    }

    /**
     * Same pattern over pic; network and duration are stored by the insert but not read back.
     */
    private void performGetPIC(Action.ActionWeakReference actionWeakReference) {
        final String orderBy = "datetime ASC";
        List<PICEntity> entities;
        Cursor cursor = null;
        try {
            cursor = mTrafficFlow.mReadableDatabase.query("pic", null, null, null, null, null, orderBy);
            if (cursor != null && cursor.getCount() > 0) {
                entities = new ArrayList<>(cursor.getCount());
                int index_type = cursor.getColumnIndex("type");
                int index_datetime = cursor.getColumnIndex("datetime");
                int index_url = cursor.getColumnIndex("url");
                int index_timestamp = cursor.getColumnIndex("timestamp");
                int index_flow = cursor.getColumnIndex("flow");
                while (cursor.moveToNext()) {
                    PICEntity entity = new PICEntity();
                    entity.mDatetime = cursor.getString(index_datetime);
                    entity.mType = cursor.getString(index_type);
                    entity.mUrl = cursor.getString(index_url);
                    entity.mTimestamp = cursor.getLong(index_timestamp);
                    entity.mFlow = cursor.getLong(index_flow);
                    entities.add(entity);
                }
            } else {
                entities = Collections.emptyList();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        if (actionWeakReference.get() != null) {
            Action<PICEntity> action = (Action) actionWeakReference.get();
            action.onSuccess(Collections.unmodifiableList(entities));
        }
    }

    /**
     * Dropping here means deleting every row; the tables themselves remain, so later inserts need
     * no schema step.
     */
    private void performDropAPIAnomalyTable(Callback.CallbackWeakReference reference) {
        dropTable("api_anomaly", reference);
    }

    private void performDropAPISeparationTable(Callback.CallbackWeakReference reference) {
        dropTable("api_separation", reference);
    }

    private void performDropPICTable(Callback.CallbackWeakReference reference) {
        dropTable("pic", reference);
    }

    private void performDropTotalFlow(Callback.CallbackWeakReference reference){
        dropTable("total_traffic_flatten",reference);
    }

    /**
     * delete with a null where clause removes all rows of the table, and its return value is
     * passed to the callback. A null reference, or one whose Callback was collected, only skips
     * the callback, so the rows are deleted either way.
     */
    private void dropTable(String tableName, Callback.CallbackWeakReference reference) {
        int deleteCount = mTrafficFlow.mWritableDatabase.delete(tableName, null, null);
        if (reference != null) {
            Callback callback = reference.get();
            if (callback != null) {
                callback.onCompleted(deleteCount);
            }
        }
    }

    /**
     * info may be null when no network is active; how that case is classified is left to
     * TrafficUtils.judgmentNetType.
     */
    private void performNetworkStateChange(NetworkInfo info) {
        NETWORKTYPE = TrafficUtils.judgmentNetType(info);
    }

    /**
     * Bridges connectivity broadcasts into the dispatcher queue. It keeps a strong reference to
     * its Dispatcher and reads that Dispatcher's context and permission flag directly.
     */
    static class NetworkBroadcastReceiver extends BroadcastReceiver {

        private final Dispatcher mDispatcher;

        NetworkBroadcastReceiver(Dispatcher dispatcher) {
            mDispatcher = dispatcher;
        }

        public void register() {
            IntentFilter filter = new IntentFilter();
            // Without the permission the filter has no action, so registration still succeeds but
            // matches no broadcast.
            if (mDispatcher.mScansNetworkChanges) {
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            }
            mDispatcher.mContext.registerReceiver(this, filter);
        }

        public void unregister() {
            // unregisterReceiver throws IllegalArgumentException if this receiver is not currently
            // registered.
            mDispatcher.mContext.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // The intent's extras are ignored; the current active network is queried fresh
                // instead.
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    ConnectivityManager manager = (ConnectivityManager) TrafficUtils.getService(mDispatcher.mContext, Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    mDispatcher.dispatchNetworkStateChange(info);
                }
            }
        }
    }

    /**
     * Runs on the dispatcher looper and maps each message code to one perform method; it holds the
     * Dispatcher strongly.
     */
    private static class DispatcherHandler extends Handler {

        private final Dispatcher dispatcher;

        DispatcherHandler(Looper looper, Dispatcher dispatcher) {
            super(looper);
            this.dispatcher = dispatcher;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INSERT_API_ANOMALY:
                    dispatcher.performInsert((APIAnomalyData) msg.obj);
                    break;
                case GET_API_ANOMALY: {
                    Action.ActionWeakReference reference = (Action.ActionWeakReference) msg.obj;
                    // Get requests are skipped when the reference or its Action is gone, so no
                    // query runs for a caller that no longer exists.
                    if (reference != null && reference.get() != null) {
                        dispatcher.performGetAPIAnomaly(reference);
                    }
                    break;
                }
                case DROP_API_ANOMALY: {
                    // A possibly null reference is passed on; dropTable deletes the rows anyway
                    // and only skips the callback.
                    com.cydetec.commont.traffic.Callback.CallbackWeakReference reference = (com.cydetec.commont.traffic.Callback.CallbackWeakReference) msg.obj;
                    dispatcher.performDropAPIAnomalyTable(reference);
                    break;
                }
                case INSERT_OR_INCREMENT_API_SEPARATION:
                    dispatcher.performInsertOrIncrement((APISeparationData) msg.obj);
                    break;
                case GET_API_SEPARATION: {
                    Action.ActionWeakReference reference = (Action.ActionWeakReference) msg.obj;
                    if (reference != null && reference.get() != null) {
                        dispatcher.performGetAPISeparation(reference);
                    }
                    break;
                }
                case DROP_API_SEPARATION: {
                    com.cydetec.commont.traffic.Callback.CallbackWeakReference reference = (com.cydetec.commont.traffic.Callback.CallbackWeakReference) msg.obj;
                    dispatcher.performDropAPISeparationTable(reference);
                    break;
                }
                case GET_PIC: {
                    Action.ActionWeakReference reference = (Action.ActionWeakReference) msg.obj;
                    if (reference != null && reference.get() != null) {
                        dispatcher.performGetPIC(reference);
                    }
                    break;
                }
                case INSERT_PIC:
                    dispatcher.performInsert((PICData) msg.obj);
                    break;
                case DROP_PIC: {
                    com.cydetec.commont.traffic.Callback.CallbackWeakReference reference = (com.cydetec.commont.traffic.Callback.CallbackWeakReference) msg.obj;
                    dispatcher.performDropPICTable(reference);
                    break;
                }
                case NETWORK_STATE_CHANGE: {
                    NetworkInfo info = (NetworkInfo) msg.obj;
                    dispatcher.performNetworkStateChange(info);
                    break;
                }
                case INSERT_TOTAL_FLOW: {
                    DigTotalPostItem data = (DigTotalPostItem) msg.obj;
                    dispatcher.performInsert(data);
                    break;
                }
                case GET_TOTAL_FLOW: {
                    // Checks obj for null before casting, then skips the read if the Action was
                    // collected.
                    if (msg.obj != null) {
                        ActionTotal.ActionWeakReference reference = (ActionTotal.ActionWeakReference) msg.obj;
                        if (reference.get() != null) {
                            dispatcher.performGetTotalFlow(reference);
                        }
                    }
                    break;
                }
                case DROP_TOTAL_FLOW:{
                    // A null obj skips the delete entirely here, while the other drop cases delete
                    // even without a callback reference.
                    if (msg.obj != null) {
                        com.cydetec.commont.traffic.Callback.CallbackWeakReference reference = (com.cydetec.commont.traffic.Callback.CallbackWeakReference) msg.obj;
                        dispatcher.performDropTotalFlow(reference);
                    }
                    break;
                }

                // Any other code, such as STOP or STOP_IMMEDIATELY, is forwarded to
                // TrafficFlow.HANDLER as a bare code; its obj is not carried over.
                default:
                    TrafficFlow.HANDLER.sendMessage(TrafficFlow.HANDLER.obtainMessage(msg.what));
                    break;
            }
        }

    }

    /**
     * Named Traffic-Dispatcher and run at background priority, so database work stays off the main
     * thread and gives way to foreground work.
     */
    private static class DispatcherThread extends HandlerThread {

        DispatcherThread() {
            super(THREAD_PREFIX + DISPATCHER_THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
        }

    }

}
