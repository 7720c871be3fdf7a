/*
 * Collects statistics lines as URL-encoded query strings, keeps them in memory and in the hss_logs
 * file under the app's files directory, and uploads them in batches over HTTP. addLineToStats
 * filters each line by level, appends it to a buffer, saves the file and queues a flush message on
 * a private looper thread. On that thread flushStats posts the whole main buffer through
 * RequestManager. While a request is in flight, new lines go to a second buffer; the request
 * callbacks either drop the sent lines and promote that second buffer, or merge it back so the
 * unsent lines are tried again. A connection change also queues a flush.
 */
package com.cytavex.hss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import ch.boye.httpclientandroidlib.Header;

import com.cytavex.hss.receivers.ConnectionChangeReceiver;
import com.cytavex.tools.data.utils.FileUtils;
import com.cytavex.tools.requests.RequestManager;
import com.cytavex.tools.requests.handlers.RequestErrors;
import com.cytavex.tools.requests.listeners.IRequestStateChangeListener;

import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HSSStatsManager implements ConnectionChangeReceiver.ConnectionChangeListener, IRequestStateChangeListener {

    protected static HSSStatsManager sInstance = null;


    /**
     * Lines not yet accepted by the server, separated by newlines; its whole content is the body
     * of each upload.
     */
    private StringBuffer logBuffer = null;
    /**
     * Collects lines added while an upload is pending, and is null when none is pending, so the
     * body already sent never changes.
     */
    private StringBuffer pendingBuffer = null;

    HSSConnectionManager connectionManager = null;

    private Thread workerThread = null;
    private Handler handler = null;
    private long lastSaveTime = 0;
    private long lastSuccessTime = 0;
    /**
     * Id of the upload in flight, or -1 when there is none; flushStats starts a request only at
     * -1, and the callbacks reset it.
     */
    private int pendingRequestId = -1;

    /**
     * Read once at construction; together with currentLevel it sets the highest level that
     * addLineToStats keeps.
     */
    private int minLevel = HSSAgent.getStatsLevel();
    private int currentLevel = -1;

    private String cachedStatsUrl = null;

    private Context context = null;
    private RequestManager requestManager =  null;
    private HSSAgent agent = null;

    @SuppressWarnings("deprecation")
    protected HSSStatsManager (Context context, HSSAgent agent) {
        super();
        connectionManager = HSSConnectionManager.getInstance();
        requestManager = RequestManager.getInstance();

        pendingRequestId = -1;

        this.context = context;
        this.agent = agent;

        // The worker thread owns a Looper, so every flush message runs on it, one at a time.
        workerThread = new Thread("HSSStatsThread") {
            @Override
            public final void run() {
                Looper.prepare();
                handler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 434) {
                            flushStats();
                        }
                    }
                };
                // Wakes the constructor, which waits here so that handler is assigned before
                // anything schedules a flush.
                synchronized (workerThread) {
                    workerThread.notify();
                }
                Looper.loop();
            }
        };
        workerThread.setDaemon(true);
        // start is called while the lock is held, and wait releases it, so the worker's notify
        // cannot run before the wait has begun.
        synchronized (workerThread) {
            workerThread.start();
            try {
                workerThread.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Restores lines saved by an earlier run and schedules a flush for them; handler already
        // exists at this point.
        loadLogs();

        // Registered last, so onNewBearerCode cannot fire before the buffers and the handler are
        // ready.
        ConnectionChangeReceiver.getInstance().registerListener(this);
    }

    static void initialize(Context context, HSSAgent agent){
        if (sInstance == null)
            sInstance = new HSSStatsManager(context, agent);
    }
    static HSSStatsManager getInstance(){
        return sInstance;
    }

    /**
     * Appends the file's content to logBuffer rather than replacing it; a missing file leaves the
     * buffer empty, and a read failure is only printed.
     */
    private synchronized void loadLogs(){
        String path = context.getFilesDir().getAbsolutePath() + "/hss_logs";
        if (logBuffer == null){
            logBuffer = new StringBuffer();
        }
        try {
            if (FileUtils.exists(path)) {
                byte[] bytes;
                bytes = FileUtils.getFile(path);
                logBuffer.append(new String(bytes));
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        scheduleFlush();
    }

    /**
     * Writes logBuffer followed by pendingBuffer, so lines taken during an upload survive a
     * restart even if the upload result never arrives. On failure the error is printed and
     * lastSaveTime is left unchanged.
     */
    final synchronized void saveLogs(){
        try {
            String path = context.getFilesDir().getAbsolutePath()
                    + "/hss_logs";

            StringBuffer toSave = new StringBuffer(logBuffer.toString());
            if (pendingBuffer != null)
                toSave.append(pendingBuffer);
            FileUtils.saveFile(path, toSave.toString().getBytes());

            lastSaveTime = System.currentTimeMillis();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses cachedStatsUrl when it is set; otherwise it keeps only the host of the HSS URL and adds
     * the stat path, with the service id as the s parameter. A malformed HSS URL yields null,
     * which sends flushStats into its delayed retry.
     */
    private String buildStatsUrl(){
        String ret = null;
        if (!TextUtils.isEmpty(cachedStatsUrl)) {
            ret = cachedStatsUrl;
        } else {
            try {
                URL url = new URL(HSSAgent.getHssUrl());
                String host = url.getHost();
                String sid = HSSAgent.getHssServiceId();
                ret = String.format("https://%s/stat/clear?e=stat&m=set&s=%s", host, sid);
            } catch (Exception e){

            }
        }
        return ret;
    }
    /**
     * flush logs via http request
     */
    final synchronized void flushStats(){
        // With nothing to send, no message is queued again; the next flush comes from a new line,
        // a load or a connection change.
        if (logBuffer == null || logBuffer.length() == 0)
            return;

        String URL = null;
        // Only one upload runs at a time; if one is pending or no URL can be built, the flush is
        // tried again after 2000 ms.
        if (pendingRequestId < 0 && (URL = buildStatsUrl()) != null) {
            // Lines added from now on go here; addLineToStats sees the new request id because both
            // sides hold the instance lock.
            pendingBuffer = new StringBuffer();
            requestManager.registerStateChangeListener(this);
            HashMap<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("X-Lgy-Hss-Sdk-Version", "4.8.38(e980092)");
            // The body is a snapshot of logBuffer, and logBuffer itself is kept until the server
            // confirms.
            pendingRequestId = requestManager.addRequest("stats", URL, 1,
                    logBuffer.toString().getBytes(), 0, headerMap);
        }
        else
            if (handler != null ) {
                handler.removeMessages(434);
                handler.sendEmptyMessageDelayed(434, 2000);
            }
        return;
    }

    private void scheduleFlush(){
        if (handler != null) {
            // Any queued flush, a delayed retry included, is replaced by an immediate one, so
            // queued requests collapse into one message.
            handler.removeMessages(434);
            handler.sendEmptyMessage(434);
        }
    }

    /**
     * Null or empty lines are skipped, and a newline goes only between lines. Example: appending
     * a=1 and then b=2 to an empty buffer gives a=1, newline, b=2.
     */
    private static void appendLine(StringBuffer toAppend, String line){
        if (!TextUtils.isEmpty(line)){
            if (toAppend.length() > 0){
                toAppend.append('\n');
            }
            toAppend.append(line);
        }
    }

    /**
     * Returns null for null or empty data, or before HSSAuthentManager exists. The caller's map is
     * copied, and the added keys overwrite any caller keys of the same name. The order of the
     * pairs follows HashMap iteration and is not fixed.
     */
    private String buildQuery(Map<String, String> datas, int level){
        if (datas == null || datas.size() == 0 || HSSAuthentManager.getInstance() == null)
            return null;

        StringBuffer query = new StringBuffer();

        Map<String, String> qdatas = new HashMap<String, String>(datas);
        qdatas.put("lgy-level", String.valueOf(level));
        try {
            // TimeSource's time divided by 1000 with integer division; if it throws, the line goes
            // out without lgy-timestamp.
            qdatas.put("lgy-timestamp", String.valueOf(TimeSource.getInstance().getTime() / 1000));
        }
        catch (Exception e){}
        if (HSSAuthentManager.getInstance().getSystemInfo() != null) {
            qdatas.put("rom-id", HSSAuthentManager.getInstance().getSystemInfo());
        }
        if (HSSAuthentManager.getInstance() != null &&
                HSSAuthentManager.getInstance().getDeviceUuidUnchecked() != null) {
            qdatas.put("device-a", HSSAuthentManager.getInstance().getDeviceUuidUnchecked());
        }
        if (!TextUtils.isEmpty(HSSAgent.getHssServiceId()))
            qdatas.put("s", HSSAgent.getHssServiceId());
        qdatas.put("v", "4.8.38(e980092)");
        for (String key : qdatas.keySet()){
            if (query.length() > 0){
                query.append('&');
            }
            query.append(URLEncoder.encode(key));
            query.append('=');
            query.append(URLEncoder.encode(qdatas.get(key)));
        }

        return query.toString();
    }

    /**
     * generate a new line of stats : use key/value pairs as parameter, automatically add a timestamp
     * lgy-timestamp and the lgy-level accordingly
     */
    public void addLineToStats(int level,  Map<String, String> datas){
        try {
            String query = buildQuery(datas, level);

            // The threshold is the larger of currentLevel and minLevel. Example: minLevel 3 with
            // currentLevel -1 keeps levels up to 3, so level 4 is dropped with a warning.
            boolean shouldLogLevel = level <= ((currentLevel > minLevel) ? currentLevel : minLevel);
            if (shouldLogLevel) {
                HSSLog.d("HSSStatsManager", "adding line of stat : " + query);
                synchronized (this) {
                    // While an upload is pending, the line goes to pendingBuffer, which leaves the
                    // snapshot sent from logBuffer intact.
                    StringBuffer toUse = (pendingRequestId >= 0) ? pendingBuffer : logBuffer;
                    if (toUse == null) {
                        HSSLog.e("HSSStatsManager", "toUse is null !!");
                        return;
                    }
                    else
                        appendLine(toUse, query);
                }
                saveLogs();
                scheduleFlush();
            }
            else {
                HSSLog.w("HSSStatsManager", "ignoring line of stat : " + query);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestStarted(int id, String url) {

    }

    @Override
    public void onRequestComplete(int id, byte[] responseData,
                                  String responseDataUrl, Header[] httpHeaders) {
        // The id check ignores callbacks for other requests on the shared RequestManager.
        if (id == pendingRequestId){
            try {
                String[] params = new String(responseData).split("\n");
                // Only a response whose first line is ok, in any letter case, counts as accepted.
                if (params.length > 0 && params[0].equalsIgnoreCase("ok")){
                    HSSLog.d("HSSStatsManager", "request stat success");
                    synchronized (this) {
                        // The uploaded lines are dropped, and the lines added during the upload
                        // become the new main buffer.
                        logBuffer = pendingBuffer;
                        pendingBuffer = null;
                        pendingRequestId = -1;
                    }
                    saveLogs();
                    lastSuccessTime = System.currentTimeMillis();
                }
                else {
                    HSSLog.e("HSSStatsManager", "request stat error");
                    synchronized (this) {
                        // On rejection, the lines added during the upload are placed after the
                        // unsent ones, in order, and go out with a later flush.
                        appendLine(logBuffer, pendingBuffer.toString());
                        pendingBuffer = null;
                        pendingRequestId = -1;
                    }
                    saveLogs();
                }
            }
            catch (Exception e){
                // An unreadable response, such as null responseData, is handled like a rejection.
                e.printStackTrace();

                synchronized (this) {
                    appendLine(logBuffer, pendingBuffer.toString());
                    pendingBuffer = null;
                    pendingRequestId = -1;
                }
                saveLogs();
            }
            // The request id is cleared together with the buffer merge above, so the next
            // flushStats can start a new request.
        }
    }

    @Override
    public void onRequestError(int id, RequestErrors error, String errorMessage,
                               byte[] responseData, Header[] httpHeaders) {
        if (id == pendingRequestId){
            HSSLog.e("HSSStatsManager", "request stat in error");
            synchronized (this) {
                appendLine(logBuffer, pendingBuffer.toString());
                pendingBuffer = null;
                pendingRequestId= -1;
            }

            saveLogs();
        }
    }


    @Override
    public void onNewBearerCode(int bearerCode) {
        // A connectivity change triggers an immediate flush attempt.
        scheduleFlush();
    }
}
