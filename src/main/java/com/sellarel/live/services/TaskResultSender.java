/*
 * Turns download events into TaskResult objects with a type code (1 progress, 2 success, 3
 * failure, 4 error) and posts each to DownloadManager.handler, so receivers handle them on that
 * handler's thread rather than on the download callback's thread.
 */
package com.sellarel.live.services;

import android.os.Message;

import com.sellarel.util.LogUtils;
import com.sellarel.live.classroom.DownloadManager;
import com.sellarel.live.models.TaskResult;

import java.io.File;

class TaskResultSender {
    public void sendError(String id, int errorCode) {
        TaskResult taskResult = new TaskResult(id);
        taskResult.setErrorCode(errorCode);
        taskResult.setType(4);
        dispatch(taskResult);
        LogUtils.debug("sendTaskErrorStatus#ID>>" + id + "#errorCode>>" + errorCode);
    }

    public void sendProgress(String id, int progress, int total) {
        TaskResult taskResult = new TaskResult(id);
        taskResult.setType(1);
        taskResult.setProgress(progress);
        taskResult.setTotal(total);
        dispatch(taskResult);
    }

    public void sendSuccess(String id, File response) {
        TaskResult taskResult = new TaskResult(id);
        taskResult.setType(2);
        // Only the absolute path of the file travels with the result, not the File object.
        taskResult.setFilePath(response.getAbsolutePath());
        dispatch(taskResult);
        LogUtils.debug("sendTaskSucceed#ID>>" + id + "#file>>" + response.getAbsolutePath());
    }

    public void sendFailure(String id, String response) {
        TaskResult taskResult = new TaskResult(id);
        taskResult.setType(3);
        taskResult.setErrmsg(response);
        dispatch(taskResult);
        LogUtils.debug("sendTaskFailure#ID>>" + id + "#ErrorMsg>>" + response);
    }


    private void dispatch(TaskResult taskResult) {
        // obtainMessage takes a pooled Message already targeted at the handler; what is 272 for
        // every result type, so receivers tell the results apart by the TaskResult type.
        Message msg = DownloadManager.handler.obtainMessage();
        msg.what = 272;
        msg.obj = taskResult;
        msg.sendToTarget();
    }
}
