/*
 * Keeps one shared Faye client connection open while any channel or live receiver is registered,
 * and routes messages both ways through it. The static entry points lazily create a singleton and
 * forward to its synchronized instance methods. connect builds the server URI from string
 * resources and starts a FayeClient, which reports back through the FayeListener callbacks. On
 * connection, every stored channel is subscribed and queued messages are sent. Incoming messages
 * go to weakly held receivers on a background task. A drop triggers reconnection with growing
 * delays until nothing is registered, when shutDown disconnects and clears the singleton.
 */
package com.galvimex.fayemanager;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.saulpower.fayeclient.FayeClient;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FAYEManager implements FAYEConnectInterface, FayeClient.FayeListener {

    /**
     * Created lazily by getInstance and reset to null by shutDown, so the next static call after a
     * shutdown builds a fresh manager.
     */
    protected static FAYEManager instance;

    // CONSTANTS
    private static final boolean LOG_ENABLED = true;
    private static final String LOG_TAG = FAYEManager.class.getSimpleName();
    private static final String PSUBSCRIBE = "psubscribe";
    private static final String CHANNEL = "channel";
    private static final String PUBLISH = "publish";
    private static final String MESSAGE = "message";
    private static final String APP = "app";
    private static final String KEY = "key";
    private static final String CLIENT = "client";
    private static final String SUBSCRIPTION = "subscription";
    private static final String TYPE = "type";
    private static final String DATA = "data";
    /**
     * After this many consecutive attempts attemptReconnection stops retrying and resets its
     * counter.
     */
    public static final int MAX_RECONNECTION_ATTEMPTS = 15;

    // CLIENT ATTRIBUTES
    public static FayeClient client;
    /**
     * listen, unlisten and send act on the client only when this is true and mIsConnecting is
     * false.
     */
    private boolean mIsConnected = false;
    /**
     * Set by connectToServer and cleared by either connection callback; it stops connect from
     * starting a second connection.
     */
    private boolean mIsConnecting = false;
    private String mKey;
    private String mAppId;
    private int mReconnectionAttempts = 0;
    /**
     * Starts true so that a manager with nothing registered counts as useless; registerChannel
     * clears it and shutDown sets it back.
     */
    private boolean isShutDown = true;
    /**
     * Holds the latest delayed reconnection task so that shutDown can cancel it.
     */
    private Runnable mRunnable;

    // DISPATCHER attributes
    private ArrayList<WeakReference<FAYEMessageInterface>> mReceivers;

    // COMMON attributes
    private Context mContext;
    /**
     * Given to the FayeClient when it is created.
     */
    private Handler mClientHandler;
    /**
     * Used only to post delayed reconnection attempts.
     */
    private Handler mHandler;
    /**
     * Kept across reconnections so onConnected can subscribe each channel again; registerChannel
     * keeps it free of duplicates.
     */
    private ArrayList<String> mChannels;
    /**
     * Filled by send while no connection is up, then sent in order and cleared by onConnected.
     */
    private ArrayList<ChannelMessage> mMessagesToSend;

    public FAYEManager(Context context) {
        // The singleton outlives any Activity passed in, so only the application context is
        // stored.
        mContext = context.getApplicationContext();

        // Handler() binds to the calling thread's Looper and throws if that thread has none, so
        // the first static call must come from a Looper thread such as the main thread.
        mHandler = new Handler();
        mClientHandler = new Handler();

        mReceivers = new ArrayList<WeakReference<FAYEMessageInterface>>();
        mMessagesToSend = new ArrayList<ChannelMessage>();
        mChannels = new ArrayList<String>();
    }

    /**
     * Not synchronized; the static wrappers call it before any instance lock is taken.
     */
    private static FAYEManager getInstance(Context context) {
        if (instance == null) {
            instance = new FAYEManager(context);
        }

        return instance;
    }

    // CONNECTION
    private JSONObject getExtension(String authToken) {
        // Builds a {"authToken": token} object; a JSONException is only printed, and the object is
        // returned anyway.
        JSONObject ext = new JSONObject();
        try {
            ext.put("authToken", authToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ext;
    }

    private void connect() {
        // A live or pending connection makes this a no-op that only logs.
        if (!mIsConnected && !mIsConnecting) {
            URI serverUri = getServerUri();

            // getServerUri returns null when the resources do not form a valid URI.
            if (serverUri == null) {
                if (LOG_ENABLED) {
                    Log.e(LOG_TAG, "connexion to the server aborted: server host not valid");
                }
            } else {

                // The static client is reused and pointed at the current URI when present;
                // disconnectedFromServer nulls it, so after a drop a new FayeClient is built.
                if (client == null) {
                    client = new FayeClient(mClientHandler, serverUri);
                    client.setFayeListener(this);
                } else {
                    client.setServerUri(serverUri);
                    client.setFayeListener(this);
                }

                connectToServer();
            }
        } else if (LOG_ENABLED) {
            Log.v(LOG_TAG, "connexion to the server aborted: already connected or connecting");
        }
    }

    /**
     * Build a new URI for current server
     *
     * @return URI with current server host and library namespace
     */
    private URI getServerUri() {
        URI serverURI = null;
        try {
            // The two resource strings are joined as they are, with no separator inserted between
            // them.
            serverURI = new URI(mContext.getString(R.string.faye_base_url)
                    + mContext.getString(R.string.faye_namespace));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return serverURI;
    }

    private void connectToServer() {
        if (client != null) {
            if (LOG_ENABLED) {
                Log.v(LOG_TAG, "connecting to server");
            }
            // Marked before the asynchronous connect so that calls arriving meanwhile do not start
            // another; connectedToServer or disconnectedFromServer clears it.
            mIsConnecting = true;
            client.connectToServer(null);
        }
    }

    private void attemptReconnection() {
        Log.e(LOG_TAG, "attemptReconnection");
        // Attempts 1 and 2 reconnect at once, 3 to 14 wait getDuration, and the 15th resets the
        // counter to 0 without retrying, so the next drop starts a new cycle.
        mReconnectionAttempts++;

        if (mReconnectionAttempts < MAX_RECONNECTION_ATTEMPTS) {
            Log.e(LOG_TAG, String.valueOf(mReconnectionAttempts));
            if (mReconnectionAttempts < 3) {
                connect();
            } else {
                mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        connect();
                    }
                };
                mHandler.postDelayed(mRunnable, getDuration(mReconnectionAttempts));
            }
        } else {
            mReconnectionAttempts = 0;
            Log.e(LOG_TAG, "mReconnectionAttempts = 0");
        }
    }

    private long getDuration(int i) {
        // Delay in milliseconds by attempt number: 3 to 5 give 2000, 6 to 8 give 10000, 9 to 11
        // give 60000, and 12 or more give 300000.
        return i < 6 ? 2000 : i < 9 ? 10000 : i < 12 ? 60000 : 300000;
    }

    /**
     * Returns the channel's index, appending it when unknown; for example, with [a, b] the channel
     * "c" is added and gets 2.
     */
    private int getChannelId(String channel) {
        for (int i = 0; i < mChannels.size(); i++) {
            String channelItem = mChannels.get(i);
            if (channel.equals(channelItem)) {
                return i;
            }
        }

        mChannels.add(channel);
        return mChannels.size() - 1;
    }

    // RECEIVER HANDLING
    public static boolean unregisterChannel(Context context, String mChannel) {
        // The static wrappers return true when no instance existed before the call, meaning one
        // was just created; the work is done either way.
        boolean fail = false;

        if (instance == null) {
            fail = true;
        }
        getInstance(context).unregisterChannel(mChannel);

        return fail;
    }

    private synchronized void unregisterChannel(String channel) {
        // Unsubscribing needs a client; the channel is removed from the list either way.
        if (client != null) {
            // unregister to event
            unlisten(channel);
        }

        // remove the channel from the list
        for (int i = 0; i < mChannels.size(); i++) {
            String channelItem = mChannels.get(i);
            if (channelItem.equals(channel)) {
                // Only the first match is removed, which suffices because registerChannel never
                // stores a duplicate.
                mChannels.remove(i);
                break;
            }
        }
        // remove thread connection if thoses last receiver and channel listeners were just removed
        if (isConnexionUseless()) {
            // Dropping the last channel with no reachable receiver disconnects and clears the
            // singleton.
            shutDown();
        }
    }

    public static boolean unregisterReceiver(Context context, FAYEMessageInterface r) {
        boolean fail = false;

        if (instance == null) {
            fail = true;
        }
        getInstance(context).unregisterReceiver(r);

        return fail;

    }

    private synchronized void unregisterReceiver(FAYEMessageInterface r) {
        // Receivers are matched by identity on the referent; references whose object was collected
        // stay in the list and are only skipped.
        if (mReceivers != null && mReceivers.size() != 0) {
            int nbReceivers = mReceivers.size();
            int idToRemove = -1;

            for (int i = 0; i < nbReceivers; i++) {
                WeakReference<FAYEMessageInterface> tempReceiver = mReceivers.get(i);
                if (tempReceiver != null && tempReceiver.get() == r) {
                    idToRemove = i;
                    break;
                }
            }

            if (idToRemove != -1) {
                mReceivers.remove(idToRemove);
            }
        }

        // remove thread connection if thoses last receiver and channel listeners where just removed
        if (isConnexionUseless()) {
            shutDown();
        }
    }

    private boolean isConnexionUseless() {

        // A shut-down manager counts as useless, so disconnectedFromServer does not reconnect it.
        if (isShutDown) {
            return true;
        }

        // Any receiver still reachable keeps the connection; otherwise only a non-empty channel
        // list does. For example, one collected reference and no channels gives true.
        if (mReceivers != null && !mReceivers.isEmpty()) {
            Iterator<WeakReference<FAYEMessageInterface>> iterator = mReceivers.iterator();
            while (iterator.hasNext()) {
                WeakReference<FAYEMessageInterface> receiver = iterator.next();
                if (receiver.get() != null) {
                    return false;
                }
            }
        }

        return (mChannels != null && mChannels.size() > 0) ? false : true;
    }

    /**
     * Runs on an AsyncTask background thread, so receivers are called off the main thread and must
     * post any UI work themselves.
     */
    public void onResult(String theChannel, JSONObject message) {
        if (mReceivers == null || mReceivers.size() == 0) {
            return;
        }

        ArrayList<WeakReference<FAYEMessageInterface>> receivers;
        synchronized (this) {
            // The copy is taken under the lock so that registering or unregistering during
            // dispatch does not disturb the loop.
            receivers = new ArrayList<WeakReference<FAYEMessageInterface>>(mReceivers);
        }

        int nbReceivers = receivers.size();

        for (int i = 0; i < nbReceivers; i++) {
            WeakReference<FAYEMessageInterface> temp = receivers.get(i);
            FAYEMessageInterface receiver = temp != null ? temp.get() : null;
            if (receiver != null) {
                receiver.onMessage(theChannel, message);
            }
        }

    }

    /**
     * Returns false for a null list or string; comparison uses equals, in a linear scan.
     */
    private boolean contains(String requestedString, ArrayList<String> arrayList) {
        if (arrayList == null || requestedString == null) {
            return false;
        }

        Iterator<String> iterator = arrayList.iterator();

        while (iterator.hasNext()) {
            String tempString = iterator.next();
            if (tempString.equals(requestedString)) {
                return true;
            }
        }

        return false;
    }

    public static boolean registerChannel(Context context, String aChannel) {
        boolean fail = false;

        if (instance == null) {
            fail = true;
        }
        getInstance(context).registerChannel(aChannel);

        return fail;
    }

    /**
     * A null channel is ignored, but any other call marks the manager active even when the channel
     * is already stored.
     */
    private synchronized void registerChannel(String aChannel) {
        if (aChannel != null) {
            isShutDown = false;
            // skip channels that are already registered
            if (!contains(aChannel, mChannels)) {
                mChannels.add(aChannel);
                // connect
                connect();
                // register listener
                listen(aChannel);
            }
        }
    }

    public static boolean registerReceiver(Context context, FAYEMessageInterface fayeMessageInterface) {
        boolean fail = false;

        if (instance == null) {
            fail = true;
        }
        getInstance(context).registerReceiver(fayeMessageInterface);

        return fail;
    }

    private synchronized void registerReceiver(FAYEMessageInterface r) {
        if (LOG_ENABLED) {
            Log.v(LOG_TAG, "registerReceiver");
        }

        // mReceivers is set in the constructor, so this only guards against a null list.
        if (mReceivers == null) {
            mReceivers = new ArrayList<WeakReference<FAYEMessageInterface>>();
        }

        if (mReceivers.size() != 0) {
            int nbReceivers = mReceivers.size();
            boolean alreadyRegistered = false;
            for (int i = 0; i < nbReceivers; i++) {
                WeakReference<FAYEMessageInterface> tempReceiver = mReceivers.get(i);
                // Identity comparison, so the same object is stored once while different equal
                // objects are each stored.
                if (tempReceiver != null && tempReceiver.get() == r) {
                    alreadyRegistered = true;
                    break;
                }
            }

            if (!alreadyRegistered) {
                mReceivers.add(new WeakReference<FAYEMessageInterface>(r));
            }

        } else {
            mReceivers.add(new WeakReference<FAYEMessageInterface>(r));
        }

    }

    /**
     * Returns true only when a subscription was sent; false means it waits for onConnected.
     */
    private boolean listen(String aChannel) {
        if (mIsConnected && !mIsConnecting && client != null) {
            client.subscribe(aChannel);
            return true;
        } else if (LOG_ENABLED) {
            Log.v(LOG_TAG, "listen channel aborted: not connected to the server");
            return false;
        }

        return false;
    }

    /**
     * Mirrors listen; when not connected the channel is just dropped from mChannels by the caller
     * without unsubscribing.
     */
    private boolean unlisten(String aChannel) {
        if (mIsConnected && !mIsConnecting && client != null) {
            client.unsubscribe(aChannel);
            return true;
        } else if (LOG_ENABLED) {
            Log.v(LOG_TAG, "listen channel aborted: not connected to the server");
            return false;
        }

        return false;
    }

    // SEND MESSAGE HANDLING
    public static boolean send(Context context, String channelID, Object publication) {
        boolean fail = false;

        if (instance == null) {
            fail = true;
        }
        getInstance(context).send(channelID, publication);

        return fail;
    }

    /**
     * Entry point method to send messages. The message is sent if the server is connected, otherwise it is queued
     * and sent once the connection is established.
     *
     * @param channel Channel to send message with
     * @param message Message object, expected to be a JSONObject
     */
    private void send(String channel, Object message) {
        // Sending with nothing connected first starts a connection, so the message below is queued
        // rather than lost.
        if (!mIsConnected && !mIsConnecting) {
            connect();
        }

        // The message must be a JSONObject, because the cast fails for any other type.
        if (mIsConnected) {
            client.sendMessage(channel, (JSONObject) message);
        } else {
            mMessagesToSend.add(new ChannelMessage(channel, message));
        }
    }

    // FAYE CALLBACKS

    /**
     * Called once the connection to the server has succeeded: re-subscribes all the channels
     * and sends the queued messages.
     */
    @Override
    public void onConnected() {
        if (LOG_ENABLED) {
            Log.v(LOG_TAG, "onConnected");
        }

        // Subscribes every stored channel again, since a new client carries no subscriptions.
        for (int i = 0; i < mChannels.size(); i++) {
            // re-register all the channels
            listen(mChannels.get(i));
        }

        // Send stacked messages if exist
        if (mMessagesToSend.size() != 0) {
            // Queued messages go out in the order they were added; clearing afterwards keeps any
            // from being sent twice.
            for (ChannelMessage m : mMessagesToSend) {
                client.sendMessage(m.channel, (JSONObject) m.message);
            }

            mMessagesToSend.clear();
        }
    }

    /**
     * Callback called when Android application has successfuly connected to server.
     */
    @Override
    public void connectedToServer() {
        // Resetting the attempt count makes a later drop start again with immediate retries.
        mIsConnected = true;
        mIsConnecting = false;
        mReconnectionAttempts = 0;
        if (LOG_ENABLED) {
            Log.v(LOG_TAG, "connected to server");
        }
        onConnected();
    }

    /**
     * Callback called when Android application has disconnected from server.
     */
    @Override
    public void disconnectedFromServer() {
        // The client is dropped so that the next connect builds a fresh FayeClient.
        client = null;
        mIsConnected = false;
        mIsConnecting = false;

        if (LOG_ENABLED) {
            Log.e(LOG_TAG, "disconnected from server");
        }

        // Reconnects only while a channel or a reachable receiver remains and the manager is not
        // shut down.
        boolean needReconnection = !isConnexionUseless();

        if (needReconnection) {
            attemptReconnection();
        }
    }

    /**
     * Callback called when Android application has encountered an error
     */
    @Override
    public void onError() {
        Log.e(LOG_TAG, "connexion error");
        // Errors follow the same path as a disconnect, including the reconnection check.
        disconnectedFromServer();
    }

    /**
     * Callback called when Android application has successfuly subscribe to a channel
     *
     * @param subscription Subscribed channel
     */
    @Override
    public void subscribedToChannel(String subscription) {
        if (LOG_ENABLED) {
            Log.v(LOG_TAG, "channel subscribed:" + subscription);
        }
    }

    /**
     * Callback called when Android application has failed to subscribe to a channel
     *
     * @param error JSON object describing the failed subscription
     */
    @Override
    public void subscriptionFailedWithError(JSONObject error) {
        // optString gives an empty string when the error has no subscription field.
        String subscription = error.optString(SUBSCRIPTION);
        if (LOG_ENABLED) {
            Log.d(LOG_TAG, "channel subscribed failed:" + subscription);
        }
    }

    /**
     * Callback called when Android application received a message.
     * The message is dispatched to the registered receivers in a background task.
     *
     * @param channel Subscribed channel
     * @param json    JSON object representing the event to notify in the channel
     */
    @Override
    public void messageReceived(final String channel, final JSONObject json) {
        // Null messages are dropped; each other one gets its own AsyncTask, so dispatch happens
        // off the callback thread.
        if (json != null) {

            AsyncTask<Boolean, Boolean, Boolean> responseComputer = new AsyncTask<Boolean, Boolean, Boolean>() {
                @Override
                protected Boolean doInBackground(Boolean... params) {
                    onResult(channel, json);
                    return null;
                }

            };
            responseComputer.execute();
        }
    }

    // SHUT DOWN client
    public static void shutDown(Context context) {
        // Does nothing without an instance, so it never creates a manager just to shut it down.
        if (instance != null) {
            getInstance(context).shutDown();
        }
    }

    private void shutDown() {
        // Repeated calls do nothing once isShutDown is set.
        if (!isShutDown) {
            if (LOG_ENABLED) {
                Log.d(LOG_TAG, "shutDown");
            }
            // Disconnects only a connection that is live or pending.
            if ((mIsConnected || mIsConnecting) && client != null) {
                client.disconnect();
            }

            // Cancels a pending delayed reconnection so it cannot reconnect after shutdown.
            if (mRunnable != null && mHandler != null) {
                mHandler.removeCallbacks(mRunnable);
            }

            isShutDown = true;
            // Clears the singleton so the next static call creates a new manager; this object's
            // lists are left as they are.
            instance = null;
        }
    }

}
