/*
 * Started, unbound service that runs file downloads keyed by task id. onStartCommand reads a
 * DownloadTask from the intent, and startDownload marks it status 2, stores it in tasks and hands
 * it to APIHelper_ with a DownloadCallback, which later sets status 4 or 5 and reports through
 * resultSender. A repeat request for an id still at status 2 is answered with error code 1
 * instead.
 */
package com.sellarel.live.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sellarel.util.StringUtils;
import com.sellarel.live.models.DownloadTask;
import com.sellarel.live.network.APIHelper_;

import java.util.HashMap;
import java.util.Map;

public class DownloadFileService extends Service {
    /**
     * Nothing here removes entries, so a finished task is found again when its id comes back.
     */
    private Map<String, DownloadTask> tasks = new HashMap<>();


    TaskResultSender resultSender;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        resultSender = new TaskResultSender();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) return super.onStartCommand(intent, flags, startId);
        String action = intent.getAction();
        if (StringUtils.isSame(action, "action_downlaod")) {
            DownloadTask task = intent.getParcelableExtra("extra_task");
            if (tasks.containsKey(task.getId())) {
                DownloadTask old = tasks.get(task.getId());
                // status 2: already downloading
                if (old.getStatus() == 2) {
                    resultSender.sendError(old.getId(), 1);
                } else {
                    // The incoming task's data is merged into the stored instance and that
                    // instance is restarted, so the map keeps the first object for the id.
                    old.merge(task);
                    startDownload(old);
                }
            } else {
                startDownload(task);
            }
        } else if (StringUtils.isSame(action, "action_cancel")) {
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload(DownloadTask task) {
        task.setStatus(2);
        tasks.put(task.getId(), task);
        APIHelper_.getInstance_(this).download(task.getUrl(), task.getSavePath(), task.getFileName(),
                new DownloadCallback(this, task));
    }

}
