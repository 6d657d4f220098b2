/*
 * Process-wide entry point of the traffic monitor. initWith builds the single instance: it opens
 * the database, creates the Dispatcher that performs inserts, queries and drops, starts
 * total-traffic collection for this process's uid and builds a DigApiClient. Public methods and
 * the package-private ones TrafficAPIInterceptor calls wrap any Action or Callback and pass it to
 * the Dispatcher. Uploads go straight to UploadDataHelper. HANDLER registers or unregisters a
 * Dispatcher network receiver on the main thread.
 */
package com.cydetec.commont.traffic;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cydetec.common.dig.DigApiClient;
import com.cydetec.commont.traffic.model.DigTotalPostItem;
import com.cydetec.nuwa.Hack;

/**
 * Traffic flow monitor. It's a collection of three monitors of API flow, API
 * time-consumed, and PIC flow.
 *
 * <ul>
 * <li>Call {@link #initWith(Context, TrafficFlowConfiguration)} in your {@link android.app.Application Application}'s lifecycle method.
 * <li>Call {@link #startIfStopped()} wherever you want to get network state broadcast receiver launched.
 * <li>Call {@link #stopIfStarted()} wherever you want to get network state broadcast receiver turned off.
 * <li>Call {@link #shutdownTrafficImmediately()} wherever you want to get traffic monitor closed.
 * </ul>
 *
 */
public class TrafficFlow {

    private static final String TAG = TrafficFlow.class.getSimpleName();

    static final int REGISTER_NETWORK_BROADCAST = 1;
    static final int UNREGISTER_NETWORK_BROADCAST = 2;

    /**
     * Bound to the main looper, so register and unregister run on the main thread whoever sends
     * the message. msg.obj must be a Dispatcher.NetworkBroadcastReceiver, and any unknown what
     * value throws AssertionError on the main thread.
     */
    static final Handler HANDLER = new Handler(Looper.getMainLooper()) {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case REGISTER_NETWORK_BROADCAST: {
                    Dispatcher.NetworkBroadcastReceiver networkBroadcastReceiver = (Dispatcher.NetworkBroadcastReceiver) msg.obj;
                    networkBroadcastReceiver.register();
                } break;
                case UNREGISTER_NETWORK_BROADCAST: {
                    Dispatcher.NetworkBroadcastReceiver networkBroadcastReceiver = (Dispatcher.NetworkBroadcastReceiver) msg.obj;
                    networkBroadcastReceiver.unregister();
                } break;
                default:
                    throw new AssertionError("Unknown handler message received: " + msg.what);
            }
        }
    };

    /**
     * volatile so the double-checked creation in initWith publishes a fully built instance;
     * TrafficAPIInterceptor reads it directly and throws while it is null.
     */
    @SuppressLint("StaticFieldLeak")
    static volatile TrafficFlow INSTANCE;

    SQLiteDatabase mWritableDatabase, mReadableDatabase;
    private Dispatcher mDispatcher;

    TrafficFlowConfiguration configuration;
    DigApiClient digApiClient;
    boolean debuggable;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Constructing instance.
     */
    private TrafficFlow(Context context, TrafficFlowConfiguration configuration) {
        // The long-lived singleton keeps the application context rather than a shorter-lived one.
        Context appContext = context instanceof Application ? context : context.getApplicationContext();

        TrafficDbHelper dbHelper = new TrafficDbHelper(appContext);
        // Opening the database first runs TrafficDbHelper.onCreate or onUpgrade when needed, on
        // the calling thread.
        mWritableDatabase = dbHelper.getWritableDatabase();
        mReadableDatabase = dbHelper.getReadableDatabase();

        mDispatcher = new Dispatcher(context, this);

        // This uid is what RecordTrafficReceiver later looks for among running processes,
        // cancelling the alarm once none has it.
        TotalStatisticFlow.getInstance().init(appContext, android.os.Process.myUid());

        this.configuration = configuration;
        // Read once here and passed to DigApiClient, so later changes in the configuration are not
        // seen.
        this.debuggable = configuration.debuggable();
        this.digApiClient = new DigApiClient(debuggable);
    }

    /**
     * Create an instance of Traffic flow.
     *
     * @return Use in-process instance of traffic flow.
     */
    public static TrafficFlow initWith(Context context, TrafficFlowConfiguration configuration) {
        if (context == null) {
            throw new NullPointerException("context must not be null!!!");
        }
        // Only the first call builds the instance; later calls return it and ignore their own
        // context and configuration.
        if (INSTANCE == null) {
            synchronized (TrafficFlow.class) {
                if (INSTANCE == null)
                    INSTANCE = new TrafficFlow(context, configuration);
            }
        }
        return INSTANCE;
    }

    public void startIfStopped() {
        mDispatcher.start();
    }

    public void stopIfStarted() {
        mDispatcher.stop();
    }

    public void shutdownTrafficImmediately() {
        mDispatcher.stopImmediately();
    }

    void innerInsert(APIAnomalyData result) {
        mDispatcher.dispatchInsert(result);
    }

    /**
     * A null action is ignored and nothing is dispatched.
     */
    public void getAPIAnomalyEntities(@Nullable Action<APIAnomalyEntity> action) {
        if (action != null) {
            mDispatcher.dispatchGetAPIAnomalyEntities(new Action.ActionWeakReference<APIAnomalyEntity>(action));
        }
    }

    public void dropAPIAnomalyEntities() {
        // Same as passing null, so the dispatcher receives no callback wrapper.
        dropAPIAnomalyEntities(null);
    }

    public void dropAPIAnomalyEntities(@Nullable Callback callback) {
        mDispatcher.dispatchDropAPIAnomalyEntities(callback == null ? null : new Callback.CallbackWeakReference(callback));
    }

    /**
     * Goes to UploadDataHelper directly, not through the Dispatcher.
     */
    public void uploadAndClearAPIAnomalyData() {
        UploadDataHelper.uploadAnomalyData();
    }

    void innerInsertOrIncrement(APISeparationData result) {
        mDispatcher.dispatchInsertOrIncrement(result);
    }

    public void getAPISeparationEntities(@NonNull Action<APISeparationEntity> action) {
        if (action != null) {
            mDispatcher.dispatchGetAPISeparationEntities(new Action.ActionWeakReference<APISeparationEntity>(action));
        }
    }

    public void dropAPISeparationEntities() {
        mDispatcher.dispatchDropAPISeparationEntities(null);
    }

    public void dropAPISeparationEntities(@Nullable Callback callback) {
        mDispatcher.dispatchDropAPISeparationEntities(callback == null ? null : new Callback.CallbackWeakReference(callback));
    }

    public void uploadAndClearAPISeparationData() {
        UploadDataHelper.uploadAPISeparationData();
    }

    /**
     * Overload for picture records; which innerInsert runs depends on the argument's static type.
     */
    void innerInsert(PICData result) {
        mDispatcher.dispatchInsert(result);
    }

    public void getPICEntities(@NonNull Action<PICEntity> action) {
        if (action != null) {
            mDispatcher.dispatchGetPICEntities(new Action.ActionWeakReference<PICEntity>(action));
        }
    }

    public void dropPICEntities() {
        mDispatcher.dispatchDropPICEntities(null);
    }

    public void dropPICEntities(@Nullable Callback callback) {
        mDispatcher.dispatchDropPICEntities(callback == null ? null : new Callback.CallbackWeakReference(callback));
    }

    public void uploadAndClearPICData() {
        UploadDataHelper.uploadPICData();
    }

    void insert(DigTotalPostItem result) {
        mDispatcher.dispatchInsert(result);
    }

    void getTotalFlowEntities(ActionTotal<DigTotalPostItem> actionTotal) {
        mDispatcher.dispatchGetTotalFlowEntities(new ActionTotal.ActionWeakReference<DigTotalPostItem>(actionTotal));
    }

    /**
     * Unlike the public drop methods, the callback is wrapped even when it is null.
     */
    void dropTotalFlowEntities(Callback callback) {
        mDispatcher.dispatchDropTotalFlowEntities(new Callback.CallbackWeakReference(callback));
    }
}
