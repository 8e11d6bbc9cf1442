/*
 * Sends the app's API requests and turns the replies into model objects. Most public methods ask
 * the VideoProtocalFactory for a ProtocolWrap naming an endpoint, pass it to the inherited
 * requestServiceResource for the raw bytes, and hand those bytes to a fresh parser whose result
 * they return. initRequestHeaders adds a 'common' header built by RequestSigner from the wrap's
 * parameters, and getDefaultHostUrl supplies the host from a system property. The m3u8 fetch uses
 * the playlist URL as the wrap's host, while the script fetches and the size probe skip
 * requestServiceResource entirely. VideoLocalService wraps this class and adds local steps around
 * its results.
 */
package com.dalneno.android.videoinfo.service.impl;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.model.CloudConfig;
import com.dalneno.android.videoinfo.model.VideoItem;
import com.dalneno.android.videoinfo.model.VideoSeries;
import com.dalneno.android.videoinfo.parser.BannerParser;
import com.dalneno.android.videoinfo.parser.ClientUpdateParser;
import com.dalneno.android.videoinfo.parser.ConfigParser;
import com.dalneno.android.videoinfo.parser.EmptyParser;
import com.dalneno.android.videoinfo.parser.M3u8Parser;
import com.dalneno.android.videoinfo.parser.SiteListParser;
import com.dalneno.android.videoinfo.parser.VideoInfoParser;
import com.dalneno.android.videoinfo.util.AppUtils;
import com.dalneno.air.platform.sign.RequestSigner;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.model.ClientUpdateInfo;
import com.dalneno.base.android.mob.net.HttpRequest;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.service.impl.HttpMobService;
import com.dalneno.base.android.mob.service.impl.ProtocolWrap;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class VideoHttpService extends HttpMobService {
	public static final String BASE_DOMAIN = "http://api.service.example/api/";
	private static final String DOMAIN = "http://api.service.example";
	private static final String TAG = "VideoHttpService";
	/**
	 * Kept with its concrete type so the app's own request builders, such as
	 * getBannerFlowInfoList(int), can be called; the same object also goes to the base class.
	 */
	private VideoProtocalFactory protocalFactory;

	public VideoHttpService(AMApplication ctx,
			VideoProtocalFactory protocalFactory) {
		super(ctx, protocalFactory);
		this.protocalFactory = protocalFactory;
	}

	/**
	 * Reads a whole asset into an array sized by available() with a single read; when opening or
	 * reading throws, the trace is printed and null is returned.
	 */
	private byte[] getAssetsByte(String fileName) {
		byte[] bytes = null;
		try {
			InputStream in = VideoApplication.getInstance().getResources().getAssets()
					.open(fileName);
			bytes = new byte[in.available()];
			in.read(bytes);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/**
	 * Returns true whenever the request and the EmptyParser pass run without throwing; nothing the
	 * parser produces is read.
	 */
	public boolean feedback(String content, String email) throws ActionException {
		byte[] data = this
				.requestServiceResource(protocalFactory.feedback(content,email));
		EmptyParser dp = new EmptyParser();
		dp.parserJson(data);
		return true;
	}

	/**
	 * Returns the parsed update info as is; the comparison with the installed version happens in
	 * VideoLocalService.checkClientUpdate.
	 */
	public ClientUpdateInfo checkClientUpdate() throws ActionException {
		byte[] data = this
				.requestServiceResource(protocalFactory.checkClientUpdate());
		ClientUpdateParser dp = new ClientUpdateParser();
		dp.parserJson(data);
		return dp.getUpdateInfo();
	}

	/**
	 * Popular, all and recommended site lists share SiteListParser and differ only in the endpoint
	 * path the factory sets.
	 */
	public List findPopVideoSiteList() throws ActionException {
		byte[] data = this
				.requestServiceResource(protocalFactory.findPopVideoSiteList());
		SiteListParser dp = new SiteListParser();
		dp.parserJson(data);
		return dp.getSites();
	}

	public List getAllVideoSiteList() throws ActionException {
		byte[] data = this
				.requestServiceResource(protocalFactory.getAllVideoSiteList());
		SiteListParser dp = new SiteListParser();
		dp.parserJson(data);
		return dp.getSites();
	}

	/**
	 * Takes the banner place id from the caller; VideoLocalService picks it from the channel and
	 * renumbers the returned items' types.
	 */
	public VideoSeries getBannerFlowInfoList(int places) throws ActionException {
		byte[] data = this
				.requestServiceResource(protocalFactory.getBannerFlowInfoList(places));
		BannerParser dp = new BannerParser();
		dp.parserJson(data);
		return dp.getResult();
	}

	public CloudConfig getCloudConfig() throws ActionException {
		byte[] data = this
				.requestServiceResource(protocalFactory.getCloudConfig());
		ConfigParser dp = new ConfigParser();
		dp.parserJson(data);
		return dp.getConfig();
	}
	
	/**
	 * The app server named by the system property app.server.url (in the form of BASE_DOMAIN);
	 * none when it is unset, since BASE_DOMAIN's host cannot be had.
	 */
	@Override
	protected String getDefaultHostUrl() {
		return System.getProperty("app.server.url");
	}

	/**
	 * Both script getters return AppUtils.fetchFirstLine(url) directly, so they use neither the
	 * protocol factory nor the default host.
	 */
	public String getDownloadParserJS(String url) throws ActionException {
		return AppUtils.fetchFirstLine(url);
	}
	
	public String getDownloadRenderJs(String url) throws ActionException {
		return AppUtils.fetchFirstLine(url);
	}

	/**
	 * Requests the playlist itself: the full m3u8 URL becomes the wrap's host with no parameters,
	 * and M3u8Parser is built with the parent URL that AppUtils.getParentUrl derives from it.
	 * VideoLocalService.getM3u8Info calls this once, or twice when the first segment reports
	 * isFinished.
	 */
	public List getM3u8DownloadItemTask(String m3u8url) throws ActionException {
		ProtocolWrap wrap = new ProtocolWrap();
		wrap.setHost(m3u8url);
		wrap.setUrlParams(null);
		String parentUrl = AppUtils.getParentUrl(m3u8url);
		byte[] data = this.requestServiceResource(wrap);
		M3u8Parser parser = new M3u8Parser(parentUrl);
		parser.parseM3u8(data);
		return parser.getSegments();
	}
	
	
	public List getRecommendVideoSiteList() throws ActionException {
		byte[] data = this
				.requestServiceResource(protocalFactory.getRecommendVideoSiteList());
		SiteListParser dp = new SiteListParser();
		dp.parserJson(data);
		return dp.getSites();
	}

	/**
	 * Sends the page URL to the server and returns the formats VideoInfoParser extracts;
	 * getLocalParserVideoInfo runs the same parser on bytes already in hand.
	 */
	public List getVideoInfo(String pageUrl) throws ActionException {
		byte[] data = this
				.requestServiceResource(protocalFactory.getVideoInfo(pageUrl));
		VideoInfoParser dp = new VideoInfoParser();
		dp.parserJson(data);
		return dp.getFormats();
	}

	/**
	 * Opens a connection to the item's download URL only to read Content-Length, which is also
	 * stored on the item; HttpURLConnection gives -1 when the length is unknown, and that -1 is
	 * both returned and stored. Any exception, from a malformed URL to a failed connect, becomes a
	 * bare ActionException, and the finally block disconnects in either case.
	 */
	public long getVideoSize(VideoItem item) throws ActionException {
		long value = 0;

		HttpURLConnection conn = null;
		try {
			try {
				URL url = new URL(item.getDownloadUrl());

				conn = (HttpURLConnection) url.openConnection();
				value = conn.getContentLength();
				item.setFileSize(value);
			} catch (Exception e) {
				throw new ActionException();
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return value;
	}
	

	@Override
	protected void initRequestHeaders(HttpRequest request,
			ProtocolWrap wrap) {		
		// The 'common' header carries the value RequestSigner builds from the wrap's URL
		// parameters, which are null for the m3u8 playlist wrap and left unset by the factory
		// methods that take no input.
		request.addHeader("common",new RequestSigner().toSignedJson(wrap.getUrlParams()));
	}
}
