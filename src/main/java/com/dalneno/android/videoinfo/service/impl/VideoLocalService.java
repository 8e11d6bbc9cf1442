/*
 * Gives the rest of the app one service for both network and local work. Network calls are
 * forwarded to a VideoHttpService, some with steps added: a version check on updates, a
 * channel-based place id and type numbering for banners, and channel defaults stored before the
 * cloud config is fetched. Favourite sites and download tasks go through the DAOs that
 * VideoApplication holds. getM3u8Info records a playlist and its segments and writes a local
 * playlist file, and the two init methods load saved tasks and then delete stale files and
 * directories from the install dirs.
 */
package com.dalneno.android.videoinfo.service.impl;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.storage.M3u8DownloadDao;
import com.dalneno.android.videoinfo.storage.M3u8ItemDao;
import com.dalneno.android.videoinfo.storage.VideoDownloadDao;
import com.dalneno.android.videoinfo.model.CloudConfig;
import com.dalneno.android.videoinfo.model.LocalVideoItem;
import com.dalneno.android.videoinfo.model.MediaProgress;
import com.dalneno.android.videoinfo.model.VideoDownloadItem;
import com.dalneno.android.videoinfo.model.VideoItem;
import com.dalneno.android.videoinfo.model.VideoMediaInfo;
import com.dalneno.android.videoinfo.model.VideoSection;
import com.dalneno.android.videoinfo.model.VideoSeries;
import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.android.videoinfo.parser.VideoInfoParser;
import com.dalneno.android.videoinfo.service.IVideoHttpService;
import com.dalneno.android.videoinfo.service.IVideoLocalService;
import com.dalneno.android.videoinfo.util.AppUtils;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.model.ClientUpdateInfo;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.service.impl.LocalMobService;
import com.dalneno.base.android.mob.util.StorageUtils;
import com.dalneno.base.android.mob.util.StringHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoLocalService extends LocalMobService implements IVideoHttpService, IVideoLocalService  {

	private static final String TAG = "VideoLocalService";
	/**
	 * Same object the base class receives, kept with its concrete type for calls such as
	 * getBannerFlowInfoList(int) and getM3u8DownloadItemTask.
	 */
	protected VideoHttpService videoHttpService;
	/**
	 * The context cast once in the constructor, which throws ClassCastException unless ctx is a
	 * VideoApplication.
	 */
	protected VideoApplication videoApplication;

	public VideoLocalService(VideoHttpService mobHttpService,
			AMApplication ctx) {
		super(mobHttpService, ctx);
		this.videoHttpService = mobHttpService;
		this.videoApplication = (VideoApplication) ctx;
	}

	/**
	 * Deletes each directory directly under rootDir whose name parses as a long absent from
	 * aliveIds, e.g. '12345' goes unless 12345 is listed; directories with non-numeric names are
	 * kept because the parse error is only printed, and plain files are not touched. The parsed
	 * long is boxed to Long for contains, so only Long entries in aliveIds can match. A missing or
	 * unreadable rootDir makes listFiles return null and the method return.
	 */
	private void deleteInvalidM3u8Dir(List aliveIds, String rootDir) {
		File file = new File(rootDir);
		File[] listFiles = file.listFiles();
		if (listFiles == null) {
			return;
		}
		for (File f : listFiles) {
			if (f.isDirectory()) {
				try {
					long id = Long.parseLong(f.getName());
					if (!aliveIds.contains(id)) {
						StorageUtils.deleteDir(f.getAbsolutePath());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Counterpart for downloaded files: each plain file directly under rootDir is deleted when its
	 * name is a long not in aliveIds or not a number at all, so a file named 'tmp' is removed
	 * where deleteInvalidM3u8Dir would keep such a directory. Subdirectories are skipped, which
	 * leaves the m3u8 task directories alone.
	 */
	private void deleteInvalidVideo(List aliveIds, String rootDir) {
		File file = null;
		try {
			file = new File(rootDir);
			File[] listFiles = file.listFiles();
			if (listFiles == null) {
				return;
			}
			for (File f : listFiles) {
				if (f.isFile()) {
					try {
						long id = Long.parseLong(f.getName());
						if (!aliveIds.contains(id)) {
							f.delete();
						}
					} catch (Exception e) {
						//invalid video name
						f.delete();
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Returns the site once insertVideoSite succeeds and null on any exception, so null is the
	 * caller's only sign of failure.
	 */
	@Override
	public VideoSiteItem addFavorSite(VideoSiteItem site) {
		try {		
			VideoDownloadDao videoDownloadDao = videoApplication.getVideoDownloadDao();
			videoDownloadDao.insertVideoSite(site);
		} catch (Exception e) {
			site = null;
			e.printStackTrace();
		}
		return site;
	}

	/**
	 * Deletes by site id alone; a null site or any DAO error gives null instead of the site.
	 */
	@Override
	public VideoSiteItem delFavorSite(VideoSiteItem site) {
		try {
			VideoDownloadDao videoDownloadDao = videoApplication.getVideoDownloadDao();
			videoDownloadDao.deleteSiteById(site.getSiteId());
		} catch (Exception e) {
			site = null;
			e.printStackTrace();
		}
		return site;
	}

	
	@Override
	public boolean feedback(String content, String email) throws ActionException {
		return videoHttpService.feedback(content, email);
	}

	/**
	 * A client no newer than the installed one fails the check, which its callers take as "the
	 * newest version".
	 */
	@Override
	public ClientUpdateInfo checkClientUpdate() throws ActionException {
		ClientUpdateInfo info = videoHttpService.checkClientUpdate();
		// Equal codes count as no update: with 40 installed, a server code of 40 throws code 2 and
		// 41 is returned.
		if (info.getVersionCode() <= videoApplication.getClientConfig().getVersionCode()) {
			throw new ActionException(2, "the installed client is the newest");
		}
		return info;
	}

	@Override
	public List findPopVideoSiteList() throws ActionException {
		return videoHttpService.findPopVideoSiteList();
	}

	@Override
	public List getAllVideoSiteList() throws ActionException {
		return videoHttpService.getAllVideoSiteList();
	}

	@Override
	public VideoSeries getBannerFlowInfoList() throws ActionException {
		// 18 by default and 19 for the GP channel; the channel string must not be null, since
		// equals is called on it.
		int placeId = 18;
		String channel = ((VideoApplication) VideoApplication.getInstance()).getConfig().getChannel();
		if (channel.equals("GP")) {
			placeId = 19;
		}
		VideoSeries ret = videoHttpService.getBannerFlowInfoList(placeId);
		
		String pfiStr = ((VideoApplication) this.imContext).getStartInfoPrefs()
				.getPlatformTypes();
		List<Integer> pfiTypes = new ArrayList<Integer>();
		// The stored types are a comma-separated list such as '0,1,3'; entries that
		// Integer.valueOf rejects are dropped.
		if (!StringHelper.isEmpty(pfiStr)) {
			String[] items = pfiStr.split(",");
			for (String item : items) {
				try {
					pfiTypes.add(Integer.valueOf(item));
				} catch (Exception e) {
					// skip entries that are not numbers
				}
			}
		}
		List<VideoMediaInfo> mediaInfos = ret.getItems();
		int cursorType = 0;
		// With pfiTypes [0,1,3] and three items the types become 2, 4 and 5: the cursor skips
		// listed values and moves one past each value it assigns, so below 50 no two items share a
		// type.
		for (VideoMediaInfo v : mediaInfos) {
			// give each item the next type not listed in pfiTypes
			while (pfiTypes.contains(cursorType)) {
				// From 50 on, listed values are assigned anyway, since the loop breaks here
				// instead of incrementing.
				if (cursorType < 50) {
					cursorType++;
				} else {
					break;
				}
			}
			v.setType(cursorType);
			cursorType++;
		}
		return ret;
	}

	@Override
	public CloudConfig getCloudConfig() throws ActionException {
		VideoApplication imContext = ((VideoApplication) this.imContext);
		// Starts from the stored config, or a new one when none is stored, and overwrites its
		// privacy, download, share and user-service fields with the channel's values.
		CloudConfig defaultConfig = ((VideoApplication) this.imContext).getConfigStore().getConfig();
		if (null == defaultConfig) {
			defaultConfig = new CloudConfig();
		}
		if (this.imContext.getConfig().getChannel().equals("GP")) {
			defaultConfig
					.setPrivacyUrl("http://static.service.example/faq/GP_Privacy.html");
			defaultConfig
					.setDownloadUrl("http://link.example/download");
			defaultConfig
					.setShareContent("All-in-One Video Downloader for Android (free!) Click to download HD Video Box!");
			defaultConfig
					.setUserServiceUrl("http://static.service.example/faq/GP_UserService.html");
		} else {
			defaultConfig
					.setPrivacyUrl("http://static.service.example/faq/privacy-en.html");
			defaultConfig
					.setDownloadUrl("http://link.example/download");
			defaultConfig
					.setShareContent("All-in-One Video Downloader for Android (free!) Click to download Dtube!");
			defaultConfig
					.setUserServiceUrl("http://static.service.example/faq/user-en.html");
		}
		// Saved before the network call, so the channel defaults persist even when the fetch below
		// throws.
		imContext.getConfigStore().setConfig(defaultConfig);
		// The server's config is returned rather than defaultConfig, and this method keeps only
		// its params map, saved as strings in the start-info prefs.
		CloudConfig config = videoHttpService.getCloudConfig();
		final Map map = config.getParams();
		imContext.getStartInfoPrefs()
				.saveStrings(map);
		return config;
	}

	@Override
	public String getDownloadParserJS(String url) throws ActionException {
		return videoHttpService.getDownloadParserJS(url);
	}
	
	@Override
	public String getDownloadRenderJs(String url) throws ActionException {
		return videoHttpService.getDownloadRenderJs(url);
	}

	/**
	 * Runs VideoInfoParser on bytes the caller supplies, with no request; the result has the same
	 * shape as getVideoInfo's.
	 */
	@Override
	public List getLocalParserVideoInfo(byte[] data) {
		VideoInfoParser dp = new VideoInfoParser();
		dp.parserJson(data);
		return dp.getFormats();
	}

	@Override
	public VideoSection getM3u8Info(LocalVideoItem m3u8Item) throws ActionException {
		List<MediaProgress> segments = null;
		M3u8ItemDao m3u8ItemDao = videoApplication.getM3u8ItemDao();
		M3u8DownloadDao m3u8DownDao = videoApplication.getM3u8DownloadDao();
		// The playlist id is the int hashCode of its download URL widened to long, so it can be
		// negative; initM3u8DownloadList recomputes it the same way rather than reading a stored
		// id.
		long m3u8HashCode = m3u8Item.getDownloadUrl().hashCode();
		// allocate a local path for the m3u8 playlist
		String mappedLocalPath = videoApplication.getStorage().getTaskFile(m3u8HashCode, m3u8HashCode
						+ ".m3u8");
		m3u8Item.setLocalPath(mappedLocalPath);
		m3u8Item.setCreateTime(System.currentTimeMillis());
		
		m3u8ItemDao.saveItem(m3u8Item);
		m3u8Item.setId(m3u8HashCode);
		
		// Fetches and parses the playlist; an empty result skips the DAO inserts and the file
		// write below, and the section is returned with an empty item list.
		segments = videoHttpService.getM3u8DownloadItemTask(m3u8Item.getDownloadUrl());
		
		//check the url is m3u8list ,if list then get it again
		if (!segments.isEmpty()) {
			MediaProgress mediaProgress = segments.get(0);
			// A finished first entry is taken as a pointer to another playlist, and the list
			// fetched from its URL replaces the first one; this happens at most once.
			if (mediaProgress.isFinished()) {
				segments = videoHttpService.getM3u8DownloadItemTask(mediaProgress
						.getDownloadUrl());
			}
			// Each segment's file lives in the playlist's task directory under the segment's name;
			// its video id is its own URL hash, and setDuration receives the playlist id
			// m3u8HashCode.
			for (MediaProgress progress : segments) {
				final String localPath = videoApplication.getStorage().getTaskFile(m3u8HashCode,
						progress.getName());
				progress.setVideoId(progress.getDownloadUrl().hashCode());
				progress.setDuration(m3u8HashCode);
				progress.setFilePath(localPath);
				// save in loop
				try {
					// The row id from insertDownload replaces the segment's id; an insert that
					// throws leaves the id unchanged and the loop goes on.
					progress.setId(m3u8DownDao.insertDownload(progress));
				} catch (Exception e) {
					new ActionException(5,
							"insert m3u8 download item info failed");
				}
			}
			// write progress to local path
			File mappedFile = new File(mappedLocalPath);
			// The local playlist file is written from the final segment list, and a write failure
			// surfaces as ActionException code 5.
			try {
				AppUtils.writeM3u(mappedFile, segments);
			} catch (IOException e) {
				throw new ActionException(5,
						"can not write m3u8 information to file");
			}
		}
		
		VideoSection ret = new VideoSection();
		ret.setHeader(m3u8Item);
		ret.setItems(segments);
		return ret;
	}
	
	@Override
	public List getRecommendVideoSiteList() throws ActionException {
		return videoHttpService.getRecommendVideoSiteList();
	}

	@Override
	public List getVideoInfo(String pageUrl) throws ActionException {
		return videoHttpService.getVideoInfo(pageUrl);
	}

	@Override
	public long getVideoSize(VideoItem item) throws ActionException {
		return videoHttpService.getVideoSize(item);
	}
	


	@Override
	public Map initDownloadTask() {
		List downingIds = new ArrayList();
		VideoDownloadDao videoDownloadDao = videoApplication.getVideoDownloadDao();
		Map map = null;
		// collect the ids of known download items
		try {
			// Map values are lists of VideoDownloadItem; the keys are not read here.
			map = videoDownloadDao.mapByState();
			if (map != null && !map.isEmpty()) {
				Collection values = map.values();
				for (Iterator iterator = values.iterator(); iterator.hasNext();) {
					List items = (List) iterator.next();
					for (Iterator iterator2 = items.iterator(); iterator2
							.hasNext();) {
						VideoDownloadItem item = (VideoDownloadItem) iterator2
								.next();
						downingIds.add(item.getId());
					}
				}
			}
		} catch (Exception e) {
			// failed to load download items
			e.printStackTrace();
			// When loading fails all records are deleted, and downingIds holds only what was
			// collected before the failure, so the cleanup below deletes every downloaded file
			// whose id was not collected.
			try {
				videoDownloadDao.deleteAll();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		// Files in each install dir are kept only when named by a collected id.
		String[] paths = videoApplication.getStorage().getInstallDirs();

		for (String path : paths) {
			deleteInvalidVideo(downingIds, path);
		}
		String basePath = videoApplication
				.getStorage().getCacheDir();
		// Resumes sizes from the cache dir: a file named by an item's id, e.g. 17 holding 1048576
		// bytes, sets that item's downloaded size to 1048576.0 on the object and through
		// updateDsize. Skipped when the cache dir is null or the map never loaded; items without a
		// cache file keep their stored size.
		if (basePath != null && map != null) {
			Collection values = map.values();
			for (Iterator iterator = values.iterator(); iterator.hasNext();) {
				List items = (List) iterator.next();
				for (VideoDownloadItem item : (List<VideoDownloadItem>) items) {
					try {
						String localPath = basePath + File.separator
								+ item.getId();
						File f = new File(localPath);
						if (f.exists()) {
							double currentSize = f.length();
							item.setDownloadedSize(currentSize);
							videoDownloadDao.updateDsize(item.getId(), currentSize);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return map;
	}

	@Override
	public List initFavorSiteList() {
		// Returns null rather than an empty list when listSites throws.
		VideoDownloadDao videoDownloadDao = videoApplication.getVideoDownloadDao();
		List list = null;
		try {
			list = videoDownloadDao.listSites();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * load m3u8 tasks with their download items
	 */
	@Override
	public Map initM3u8DownloadList() {
		// Unlike initDownloadTask, DAO errors here are not caught and reach the caller.
		List downingIds = new ArrayList();
		VideoApplication ctx = ((VideoApplication) this.imContext);
		M3u8ItemDao m3u8ItemDao = ctx.getM3u8ItemDao();
		M3u8DownloadDao m3u8DownloadDao = ctx.getM3u8DownloadDao();
		Map shouldAddM3u8DownList = new HashMap();
		List<LocalVideoItem> items = m3u8ItemDao.listAll();
		for (LocalVideoItem m3u8Item : items) {
			// Recomputes the id from the URL hash as getM3u8Info does, and uses it to fetch the
			// segment list.
			long itemId = m3u8Item.getDownloadUrl().hashCode();
			m3u8Item.setId(itemId);
			List<MediaProgress> mediaList = m3u8DownloadDao
					.listByM3u8Id(itemId);
			// every item not in state 4 is set to state 6
			for (MediaProgress progress : mediaList) {
				if (progress.getStatus() != 4) {
					progress.setStatus(6);
				} else {
					progress.setStatus(4);
				}
			}
			// The map is keyed by the LocalVideoItem objects themselves, each mapped to its
			// segment list with statuses reset.
			shouldAddM3u8DownList.put(m3u8Item, mediaList);
			//delete the dir if not in download list
			downingIds.add(m3u8Item.getId());
		}
		
		// Directories in the install dirs survive only when named by a loaded playlist id;
		// deleteInvalidM3u8Dir keeps those whose names are not numbers.
		String[] paths = videoApplication.getStorage().getInstallDirs();
		for (String path : paths) {
			deleteInvalidM3u8Dir(downingIds, path);
		}
		return shouldAddM3u8DownList;
	}
	
}
