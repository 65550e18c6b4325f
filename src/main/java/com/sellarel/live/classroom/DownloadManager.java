/*
 * Keeps one callback per download task and starts a background service for each download. Results
 * come back as TaskResult objects, which ResultHandler passes to dispatchResult on the handler's
 * thread. A callback is registered before the service starts and removed on completion or error,
 * so it gets progress updates until one of those arrives.
 */
package com.sellarel.live.classroom;

import android.content.Intent;
import android.os.Handler;

import com.sellarel.live.app.BaseApplication;
import com.sellarel.live.models.DownloadTask;
import com.sellarel.live.models.TaskResult;
import com.sellarel.live.services.DownloadFileService;
import com.sellarel.live.services.TaskCallback;
import com.sellarel.util.FormatUtils;
import com.sellarel.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class DownloadManager {
	
	/**
	 * Keyed by task id; a second download with the same id replaces the earlier callback, which
	 * then receives no further results.
	 */
	private Map<String,TaskCallback> callbacks;
	static DownloadManager instance = null;
	/**
	 * Created when the class loads, so it binds to the looper of whichever thread first touches
	 * DownloadManager.
	 */
	public static Handler handler = new ResultHandler();
	
	private DownloadManager(){
		callbacks = new HashMap<String,TaskCallback>();
	}
	
	/**
	 * Results for unknown or already removed task ids are dropped; types 1 and 4 leave the
	 * callback registered, while 3 and 2 end the task and remove it.
	 */
	void dispatchResult(TaskResult result){
		TaskCallback callback = callbacks.get(result.getTaskId());
		if(callback != null){
			switch (result.getType()) {
			case 1:
				callback.onProgress(result.getProgress(), result.getTotal());
				break;
			case 3:
				callback.onComplete();
				removeListener(result.getTaskId());
				break;
			case 4:
				ToastUtils.show("正在加载中请稍后...");
				break;
			case 2:
				callback.onError(result.getFilePath());
				removeListener(result.getTaskId());
				break;
			default:
				break;
			}
		}
	}

	public static DownloadManager getInstance() {
		if (instance == null) {
			synchronized (DownloadManager.class) {
				if (instance == null) {
					instance = new DownloadManager();
				}
			}
		}
		return instance;
	}
	
	/**下载文件*/
	public void download(DownloadTask task,TaskCallback callback) {
		putListener(task.getId(),callback);
		if(!FormatUtils.isUrl(task.getUrl())){
			// A task whose url fails the url check is reported complete at once, and the service
			// is never started.
			callback.onComplete();
			removeListener(task.getId());
		}else{
			Intent service = new Intent(BaseApplication.getContext(),DownloadFileService.class);
			service.setAction("action_downlaod");
			service.putExtra("extra_task", task);
			BaseApplication.getContext().startService(service);
		}
	}
	
	private void putListener(String taskId,TaskCallback callback){
		callbacks.put(taskId, callback);
	}
	
	private void removeListener(String taskId){
		callbacks.remove(taskId);
	}
	
}
