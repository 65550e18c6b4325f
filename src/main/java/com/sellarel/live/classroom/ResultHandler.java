/*
 * Main-thread side of DownloadManager: unpacks TaskResult messages posted to
 * DownloadManager.handler and passes them to dispatchResult, ignoring other message codes and null
 * payloads.
 */
package com.sellarel.live.classroom;

import android.os.Handler;
import android.os.Message;

import com.sellarel.live.models.TaskResult;

final class ResultHandler extends Handler{
	
	@Override
	public void handleMessage(Message msg) {
		// 272: 下载任务结果消息
		if (msg.what == 272) {
			TaskResult ret = (TaskResult) msg.obj;
			if (ret != null) {
				DownloadManager.instance.dispatchResult(ret);
			}
		}
	}
}
