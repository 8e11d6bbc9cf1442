/*
 * Starts background tasks on the IService, one method per operation, each with the same shape. If
 * a task for the given mark is already running, the caller's dispatcher joins it. Otherwise a
 * handler for the result is created, wrapped by createTask under an operation name and executed
 * with the service and any arguments. A null return means the operation was skipped or threw;
 * exceptions are printed and swallowed rather than passed to the caller. Five operations also skip
 * when the mark's status is 0, and two site-list fetches first make the favor-site init mark their
 * dependency.
 */
package com.dalneno.android.videoinfo.task;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.handler.AllVideoSiteListHandler;
import com.dalneno.android.videoinfo.handler.DownloadParserJsHandler;
import com.dalneno.android.videoinfo.handler.DownloadRenderJsHandler;
import com.dalneno.android.videoinfo.handler.M3u8InfoUpdateHandler;
import com.dalneno.android.videoinfo.handler.M3u8ListInitHandler;
import com.dalneno.android.videoinfo.handler.NoOpHandler;
import com.dalneno.android.videoinfo.handler.ParsedInfoHandler;
import com.dalneno.android.videoinfo.handler.PopVideoSiteListHandler;
import com.dalneno.android.videoinfo.handler.RecommendVideoSiteListHandler;
import com.dalneno.android.videoinfo.handler.ValueHandler;
import com.dalneno.android.videoinfo.handler.VideoInfoHandler;
import com.dalneno.android.videoinfo.handler.VideoListSaveHandler;
import com.dalneno.android.videoinfo.handler.local.FavorMapHandler;
import com.dalneno.android.videoinfo.handler.local.InitFavorSiteHandler;
import com.dalneno.android.videoinfo.handler.local.InitFavorSiteListHandler;
import com.dalneno.android.videoinfo.handler.local.LocalParserVideoInfoHandler;
import com.dalneno.android.videoinfo.handler.local.RemoveFavorSiteHandler;
import com.dalneno.android.videoinfo.model.LocalVideoItem;
import com.dalneno.android.videoinfo.model.VideoItem;
import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.service.IService;
import com.dalneno.base.android.mob.task.BaseTaskExecutor;
import com.dalneno.base.android.mob.task.Task;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.mark.ATaskMark;

public class VideoTaskExecutor extends BaseTaskExecutor {

	/**
	 * Both arguments go to BaseTaskExecutor, which supplies the application and service fields
	 * used below.
	 */
	public VideoTaskExecutor(AMApplication app, IService service) {
		super(app, service);
	}

	/**
	 * Runs "initDownloadTask" with a FavorMapHandler. Returns the joined task if one is running,
	 * null when the mark's status is 0 or creation fails, and the new task otherwise.
	 */
	public Task runInitDownload(MessageDispatcher handler, ATaskMark mark) {
		Task task = null;
		try {
			// Checked before the status test, so a running task is joined even when its mark's
			// status is 0.
			if (Task.isRunning(mark)) {
				task = joinRunningTask(handler, mark);
			} else if (mark.getTaskStatus() == 0) {// 不执行
			} else {
				FavorMapHandler taskHandler = new FavorMapHandler(application, handler);
				task = createTask(taskHandler, mark, "initDownloadTask", null);
				task.execute(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			task = null;
		}

		return task;
	}

	/**
	 * The result is the newer ClientUpdateInfo (status 0); none newer fails the task (status 2).
	 */
	public Task runClientUpdateTask(MessageDispatcher handler, ATaskMark mark) {
		Task task = null;
		try {
			if (Task.isRunning(mark)) {
				task = joinRunningTask(handler, mark);
			} else {
				ValueHandler taskHandler = new ValueHandler(application, handler);
				task = createTask(taskHandler, mark, "checkClientUpdate", null);
				task.execute(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			task = null;
		}
		return task;
	}

	/**
	 * pageUrl is passed to execute. Callers that take the URL-keyed mark from
	 * TaskMarkFactory.getVideoInfoMark make two requests for one page share a single task.
	 */
	public Task runGetVideoInfo(MessageDispatcher handler, ATaskMark mark, String pageUrl) {
		Task task = null;
		try {
			if (Task.isRunning(mark)) {
				task = joinRunningTask(handler, mark);
			} else {
				VideoInfoHandler taskHandler = new VideoInfoHandler(application, handler);
				task = createTask(taskHandler, mark, "getVideoInfo", null);
				task.execute(service, pageUrl);
			}

		} catch (Exception e) {
			e.printStackTrace();
			task = null;
		}

		return task;
	}

	/**
	 * When the mark comes from newFeedbackMark, it is new each time, so there is no running task
	 * to join and each submission starts its own task.
	 */
	public Task runFeedback(MessageDispatcher handler, ATaskMark mark, String content, String contact) {
		Task task = null;
		try {
			if (Task.isRunning(mark)) {
				task = joinRunningTask(handler, mark);
			} else {
				ValueHandler taskHandler = new ValueHandler(application, handler);
				task = createTask(taskHandler, mark, "feedback", null);
				task.execute(service, content, contact);
			}
		} catch (Exception e) {
			e.printStackTrace();
			task = null;
		}
		return task;
	}

	/**
	 * The bytes are passed to execute as given. A URL-keyed mark from getLocalParserVideoInfoMark
	 * makes a second parse of the same URL join the first while it runs.
	 */
	public Task runLocalParseVideoInfo(MessageDispatcher handler, ATaskMark mark, byte[] data) {
		Task task = null;
		try {
			if (Task.isRunning(mark)) {
				task = joinRunningTask(handler, mark);
			} else {
				LocalParserVideoInfoHandler taskHandler = new LocalParserVideoInfoHandler(application, handler);
				task = createTask(taskHandler, mark, "getLocalParserVideoInfo", null);
				task.execute(service, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			task = null;
		}
		return task;
	}

	/**
	 * Runs "getM3u8Info" for one item with M3u8ListInitHandler. M3u8DownloadManager reinitialises
	 * the URL-keyed mark for this fetch on cancel and delete.
	 */
	public Task runGetM3u8Info(MessageDispatcher handler, ATaskMark mark, LocalVideoItem m3u8Item) {
		Task task = null;
		try {
			if (Task.isRunning(mark)) {
				task = joinRunningTask(handler, mark);
			} else {
				M3u8ListInitHandler taskHandler = new M3u8ListInitHandler(application, handler);
				task = createTask(taskHandler, mark, "getM3u8Info", null);
				task.execute(service, m3u8Item);
			}
		} catch (Exception e) {
			e.printStackTrace();
			task = null;
		}
		return task;
	}

	/**
	 * Runs "getVideoSize" for the item with a NoOpHandler, and does not check the mark's status.
	 */
	public Task runGetVideoSize(MessageDispatcher handler, ATaskMark mark, VideoItem item) {
		Task task = null;
		try {
			if (Task.isRunning(mark)) {
				task = joinRunningTask(handler, mark);
			} else {
				NoOpHandler taskHandler = new NoOpHandler(application, handler);
				task = createTask(taskHandler, mark, "getVideoSize", null);
				task.execute(service, item);
			}
		} catch (Exception e) {
			e.printStackTrace();
			task = null;
		}
		return task;
	}

	/**
	 * Returns null without running when the mark's status is 0. Otherwise the site is passed to
	 * "addFavorSite" with an InitFavorSiteHandler.
	 */
	public Task runAddFavorSite(MessageDispatcher handler, ATaskMark mark, VideoSiteItem videoSiteItem) {
		Task task = null;
		try {
			if (Task.isRunning(mark)) {
				task = joinRunningTask(handler, mark);
			} else if (mark.getTaskStatus() == 0) {// 不执行
			} else {
				InitFavorSiteHandler taskHandler = new InitFavorSiteHandler(application, handler);
				task = createTask(taskHandler, mark, "addFavorSite", null);
				task.execute(service, videoSiteItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
			task = null;
		}

		return task;
	}

	/**
	 * A status of 0 on the mark skips the fetch and returns null. Otherwise "getCloudConfig" runs
	 * with a ParsedInfoHandler and no arguments beyond the service.
	 */
	public Task runGetCloudConfig(MessageDispatcher handler, ATaskMark mark) {
		Task task = null;
		try {
			if (Task.isRunning(mark)) {
				task = joinRunningTask(handler, mark);
			} else if (mark.getTaskStatus() == 0) {// 不执行
			} else {
				ParsedInfoHandler taskHandler = new ParsedInfoHandler(application, handler);
				task = createTask(taskHandler, mark, "getCloudConfig", null);
				task.execute(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			task = null;
		}
		return task;
	}

	/**
	 * Passes the URL to "getDownloadParserJS"; there is no status check, so each call either joins
	 * or starts a task.
	 */
	public Task runGetDownloadParserJs(MessageDispatcher handler, ATaskMark mark, String url) {
		Task task = null;
		try {
			if (Task.isRunning(mark)) {
				task = joinRunningTask(handler, mark);
			} else {
				DownloadParserJsHandler taskHandler = new DownloadParserJsHandler(application, handler);
				task = createTask(taskHandler, mark, "getDownloadParserJS", null);
				task.execute(service, url);
			}
		} catch (Exception e) {
			e.printStackTrace();
			task = null;
		}

		return task;
	}

	/**
	 * Mirrors runAddFavorSite, including the status-0 skip, but uses RemoveFavorSiteHandler and
	 * "delFavorSite".
	 */
	public Task runDelFavorSite(MessageDispatcher handler, ATaskMark mark, VideoSiteItem videoSiteItem) {
		Task task = null;
		try {
			if (Task.isRunning(mark)) {
				task = joinRunningTask(handler, mark);
			} else if (mark.getTaskStatus() == 0) {// 不执行
			} else {
				RemoveFavorSiteHandler taskHandler = new RemoveFavorSiteHandler(application, handler);
				task = createTask(taskHandler, mark, "delFavorSite", null);
				task.execute(service, videoSiteItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
			task = null;
		}

		return task;
	}

	/**
	 * The dependency is set only on the path that creates a new task. A caller that joins a
	 * running task leaves the mark unchanged.
	 */
	public Task runGetRecommendVideoSiteList(MessageDispatcher handler, ATaskMark mark) {
		Task task = null;
		try {
			if (Task.isRunning(mark)) {
				task = joinRunningTask(handler, mark);
			} else {
				// The dependency mark comes from the shared factory, so it is the same
				// InitFavorSite mark that runInitFavorSiteList callers obtain there.
				mark.setDependTask(((VideoApplication) application).getTaskMarkFactory().getInitFavorSiteMark());
				task = createTask(new RecommendVideoSiteListHandler(application, handler), mark, "getRecommendVideoSiteList", null);
				task.execute(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			task = null;
		}
		return task;
	}

	public Task runGetDownloadRenderJs(MessageDispatcher handler, ATaskMark mark, String url) {
		Task task = null;
		try {
			if (Task.isRunning(mark)) {
				task = joinRunningTask(handler, mark);
			} else {
				DownloadRenderJsHandler taskHandler = new DownloadRenderJsHandler(application, handler);
				task = createTask(taskHandler, mark, "getDownloadRenderJs", null);
				task.execute(service, url);
			}
		} catch (Exception e) {
			e.printStackTrace();
			task = null;
		}

		return task;
	}

	/**
	 * Uses the same dependency setup as runGetRecommendVideoSiteList, with
	 * AllVideoSiteListHandler.
	 */
	public Task runGetAllVideoSiteList(MessageDispatcher handler, ATaskMark mark) {
		Task task = null;
		try {
			if (Task.isRunning(mark)) {
				task = joinRunningTask(handler, mark);
			} else {
				mark.setDependTask(((VideoApplication) application).getTaskMarkFactory().getInitFavorSiteMark());
				task = createTask(new AllVideoSiteListHandler(application, handler), mark, "getAllVideoSiteList", null);
				task.execute(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			task = null;
		}
		return task;
	}

	/**
	 * Unlike the other two site-list fetches, this one sets no dependency before starting.
	 */
	public Task runFindPopVideoSiteList(MessageDispatcher handler, ATaskMark mark) {
		Task task = null;
		try {
			if (Task.isRunning(mark)) {
				task = joinRunningTask(handler, mark);
			} else {
				task = createTask(new PopVideoSiteListHandler(application, handler), mark, "findPopVideoSiteList", null);
				task.execute(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			task = null;
		}
		return task;
	}

	/**
	 * Skips on status 0 like runInitDownload; otherwise runs "initFavorSiteList" with
	 * InitFavorSiteListHandler.
	 */
	public Task runInitFavorSiteList(MessageDispatcher handler, ATaskMark mark) {
		Task task = null;
		try {
			if (Task.isRunning(mark)) {
				task = joinRunningTask(handler, mark);
			} else if (mark.getTaskStatus() == 0) {// 不执行
			} else {
				InitFavorSiteListHandler taskHandler = new InitFavorSiteListHandler(application, handler);
				task = createTask(taskHandler, mark, "initFavorSiteList", null);
				task.execute(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			task = null;
		}
		return task;
	}

	/**
	 * No status check: a call either joins a running task or starts a new one with
	 * M3u8InfoUpdateHandler.
	 */
	public Task runInitM3u8DownloadList(MessageDispatcher handler, ATaskMark mark) {
		Task task = null;
		try {
			if (Task.isRunning(mark)) {
				task = joinRunningTask(handler, mark);
			} else {
				M3u8InfoUpdateHandler taskHandler = new M3u8InfoUpdateHandler(application, handler);
				task = createTask(taskHandler, mark, "initM3u8DownloadList", null);
				task.execute(service);
			}

		} catch (Exception e) {
			e.printStackTrace();
			task = null;
		}
		return task;
	}

	/**
	 * Runs "getBannerFlowInfoList" with a VideoListSaveHandler, and has no status check.
	 */
	public Task runGetBannerFlowInfoList(MessageDispatcher handler, ATaskMark mark) {
		Task task = null;
		try {
			if (Task.isRunning(mark)) {
				task = joinRunningTask(handler, mark);
			} else {
				VideoListSaveHandler taskHandler = new VideoListSaveHandler(application, handler);
				task = createTask(taskHandler, mark, "getBannerFlowInfoList", null);
				task.execute(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			task = null;
		}
		return task;
	}
}
