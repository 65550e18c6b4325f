/*
 * Sends events that carry args to an HTTP endpoint as newline-delimited JSON, keeping them in a
 * local database while the network check fails or an upload errors. onEventWithArgs builds an
 * EventContent with common and event args and hands it to enqueue, which posts it to a
 * ReportHandler on a private HandlerThread. That handler either uploads the event together with
 * every stored row or stores it. It also keeps pushing an idle task back by 300000 ms, and enqueue
 * restarts the thread once it has stopped.
 */
package com.sellarel.event;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.fastjson.JSON;
import com.sellarel.base.App;
import com.sellarel.base.AppInfo;
import com.sellarel.model.UserProfile;
import com.sellarel.greendao.CommonArgs;
import com.sellarel.greendao.EventArgs;
import com.sellarel.greendao.EventContent;
import com.sellarel.greendao.EventContentDao;
import com.sellarel.util.DeviceUtils;
import com.sellarel.util.LogUtils;
import com.sellarel.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp.OkHttpUtils;
import okhttp.builder.PostStringBuilder;
import okhttp.callback.Callback;
import okhttp3.Call;
import okhttp3.Response;

public class RealtimeReporter implements EventSink {
    /**
     * Because this field is static, every new instance's constructor replaces the endpoint for all
     * instances. A "sellarel.analytics.url" system property wins over both built-in choices.
     */
    private static String url;
    private String platform = "android";
    private String channel;
    /**
     * Read once when the instance is built and sent unchanged with every event.
     */
    private String deviceId = DeviceUtils.getImei(App.getContext());
    private String version;
    /**
     * One random UUID is made per instance, so all events from this reporter share a session id,
     * while the sub-session id stays "0".
     */
    private String sessionId;
    private String subSessionId;
    Handler handler;
    HandlerThread thread;
    Runnable idleQuitTask = new IdleQuitTask(this);

    /**
     * Starts the worker thread before scheduleIdleQuit, which needs that thread running to get its
     * looper.
     */
    public RealtimeReporter(AppInfo config) {
        this.version = String.valueOf(config.versionCode);
        this.channel = config.channel;
        this.sessionId = UUID.randomUUID().toString();
        this.subSessionId = String.valueOf(0);
        // the flag selects the test endpoint
        url = System.getProperty("sellarel.analytics.url", config.debug ?
                "http://analytics-test.example:8088/realtime" : "http://analytics.example:8080/realtime");
        thread = new HandlerThread(RealtimeReporter.class.getSimpleName());
        thread.start();
        scheduleIdleQuit();
    }

    /**
     * HandlerThread.getLooper waits until the looper exists but returns null for a thread that is
     * not alive, so this must follow start(). Replacing the handler field sends later messages to
     * the current thread, and the first idle deadline is 300000 ms (five minutes) out.
     */
    private void scheduleIdleQuit() {
        handler = new ReportHandler(this, thread.getLooper());
        handler.postDelayed(idleQuitTask, 300000);
    }

    /**
     * Runs on the worker thread. The args rows are inserted first because the content row stores
     * their generated ids. If the content DAO is null, the event is dropped without being stored.
     */
    void insertContent(EventContent content) {
        EventContentDao contDao = App.getDaoSession().getEventContentDao();
        if (contDao != null) {
            LogUtils.log(JSON.toJSONString(content));
            // the event's args go in their own tables; the row keeps their ids
            content.setCommonArgsId(App.getDaoSession().getCommonArgsDao().insert(content.getCommon_args()));
            content.setEventArgsId(App.getDaoSession().getEventArgsDao().insert(content.getEvent_args()));
            contDao.insert(content);
        }
    }

    /**
     * Takes every stored row, clears all three tables, and uploads the stored rows followed by the
     * new event in one request. For example, with two stored rows the body has three lines, the
     * new event last. The rows are deleted before the upload finishes, which is why onError stores
     * the batch again.
     */
    final void uploadWithStored(EventContent content) {
        EventContentDao contDao = App.getDaoSession().getEventContentDao();
        List<EventContent> cached = new ArrayList<>();
        if (contDao != null) {
            List<EventContent> stored = contDao.loadAll();
            if (stored != null && !stored.isEmpty()) {
                // a loaded row carries only the ids of its args: load them before their rows go
                for (EventContent row : stored) {
                    row.setCommon_args(row.getCommonArgs());
                    row.setEvent_args(row.getEventArgs());
                }
                contDao.deleteAll();
                App.getDaoSession().getCommonArgsDao().deleteAll();
                App.getDaoSession().getEventArgsDao().deleteAll();
            }
            cached.addAll(stored);
        }
        cached.add(content);
        upload(cached);
    }

    /**
     * Builds one JSON object per event with the keys event_name, event_args and common_args, puts
     * "\n" after each, and posts the text with 5000 ms read and connect timeouts. It is
     * synchronized on this instance, so two batches are never built at the same time.
     */
    private synchronized void upload(List<EventContent> contents) {
        PostStringBuilder postBuilder = OkHttpUtils.postString();
        StringBuilder builder = new StringBuilder();
        for (EventContent content : contents) {
            Map<String, Object> map = new HashMap<>();
            map.put("event_name", content.getEvent_name());
            map.put("event_args", content.getEvent_args());
            map.put("common_args", content.getCommon_args());
            builder.append(JSON.toJSONString(map));
            builder.append("\n");
        }
        postBuilder.content(builder.toString());
        postBuilder.url(url);
        postBuilder
                .build()
                .readTimeOut(5000)
                .connTimeOut(5000)
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) {
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // the stored rows were deleted for this upload: store the events again,
                        // under new ids, for the next one
                        for (EventContent content : contents) {
                            // Clearing the ids makes the DAO assign fresh keys, since the rows
                            // under the old ids were deleted before this upload.
                            content.setId(null);
                            content.getCommon_args().setCommonArgsId(null);
                            content.getEvent_args().setEventArgsId(null);
                            insertContent(content);
                        }
                    }

                    // A successful response needs no action, because the events were already
                    // removed from storage.
                    @Override
                    public void onResponse(Object response) {
                    }
                });
    }

    /**
     * Start and end calls carry no args, and this sink does not report them.
     */
    @Override
    public void onEvent(Context context, String eventId) {

    }

    @Override
    public void onEventEnd(Context context, String eventId) {

    }

    /**
     * eventArgs must be non-null: it is read here before the event is queued, so a null map throws
     * to the caller. The event time is the current epoch in milliseconds, as a string.
     */
    @Override
    public void onEventWithArgs(Context context, String eventId,
                                Map<String, String> eventArgs, final int duration) {
        EventContent content = new EventContent();
        // The id gets a fixed prefix, so "enter" becomes "app.bekt.enter".
        content.setEvent_name("app.bekt." + eventId);
        content.setEvent_time(String.valueOf(System.currentTimeMillis()));
        // The sequence number is always 0 for these events.
        content.setCommon_args(buildCommonArgs(eventArgs.get("uid"), duration, 0));
        content.setEvent_args(buildEventArgs(eventArgs));
        enqueue(content);
    }

    /**
     * Copies only uid, roomid and timeStamp, so other map keys are not sent, and a missing key
     * leaves its field null.
     */
    private EventArgs buildEventArgs(Map<String, String> eventArgs) {
        EventArgs args = new EventArgs();
        args.setUid(eventArgs.get("uid"));
        args.setRoomid(eventArgs.get("roomid"));
        args.setTimeStamp(eventArgs.get("timeStamp"));
        return args;
    }

    /**
     * Any exception while restarting the thread or posting is caught, and the event is then lost.
     */
    private void enqueue(EventContent content) {
        try {
            // the worker thread has quit after the idle period; a finished thread cannot be started again
            if (thread.getThreadId() == -1) {
                thread = new HandlerThread(RealtimeReporter.class.getSimpleName());
                thread.start();
                scheduleIdleQuit();
            }
            // The message uses what=0, and ReportHandler reads only obj, which must be this
            // EventContent.
            handler.obtainMessage(0, content).sendToTarget();
        } catch (Exception e) {

        }
    }

    /**
     * Province and city are set only when non-empty, while latitude and longitude are copied
     * whenever a profile exists; with no profile, all four stay unset. Duration and sequence are
     * stored as decimal strings, so 1500 becomes "1500".
     */
    private CommonArgs buildCommonArgs(String uid, int duration, int sequence) {
        CommonArgs args = new CommonArgs();
        args.setChannel(channel);
        UserProfile profile = App.provideUserProfile(App.getContext());
        if (profile != null) {
            if (StringUtils.isNotEmpty(profile.getProvince())) {
                args.setProvince(profile.getProvince());
            }
            if (StringUtils.isNotEmpty(profile.getCity())) {
                args.setCity(profile.getCity());
            }
            args.setLatitude(profile.getLatitude());
            args.setLongitude(profile.getLongitude());
        }
        args.setDeviceid(deviceId);
        args.setVersion(version);
        args.setPlatform(platform);
        args.setIp(DeviceUtils.getIpAddress());
        args.setModel(DeviceUtils.getModel());
        args.setOs(Build.VERSION.RELEASE);
        args.setUser_agent(DeviceUtils.getUserAgent(App.getContext()));
        args.setSequence_number(String.valueOf(sequence));
        args.setSessionid(sessionId);
        args.setSub_sessionid(subSessionId);
        args.setUid(uid);
        args.setDuration(String.valueOf(duration));
        return args;
    }
}
