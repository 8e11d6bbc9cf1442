/*
 * Application object for the video downloader, built on the AMApplication lifecycle. It fills the
 * shared ClientConfig with device and package details, reads flags from an XML asset into
 * DownloadConfig, and sets the video and download directories under the root path. Most getters
 * cast the inherited serviceLocator to the ServiceLocator returned by newServiceLocator, so they
 * work only after the base class has assigned it. Download commands go out as intents limited to
 * this package and are matched by VideoDownloadServicePart.handleIntent. Task results come back
 * through receiveResult, which reacts to cloud-config failures and starts an m3u8 download when an
 * m3u8 lookup succeeds.
 */
package com.dalneno.android.videoinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.WindowManager;

import com.baidu.batsdk.BatSDK;
import com.dtubeapp.dtube.R;
import com.dalneno.air.platform.PlatformModule;
import com.dalneno.android.video.sdk.SDKModule;
import com.dalneno.android.video.sdk.analytics.FlAnalyticsHelper;
import com.dalneno.android.video.sdk.analytics.GoogleAnalyticsTracker;
import com.dalneno.android.videoinfo.core.FileStorage;
import com.dalneno.android.videoinfo.core.ServiceLocator;
import com.dalneno.android.videoinfo.hook.HookPlaceholder;
import com.dalneno.android.videoinfo.manager.ConfigStore;
import com.dalneno.android.videoinfo.manager.DownloadQueueCache;
import com.dalneno.android.videoinfo.manager.DownloadRecordCache;
import com.dalneno.android.videoinfo.manager.M3u8TaskCache;
import com.dalneno.android.videoinfo.manager.MetaCache;
import com.dalneno.android.videoinfo.manager.ThumbnailCache;
import com.dalneno.android.videoinfo.manager.VideoDetailCache;
import com.dalneno.android.videoinfo.manager.VideoPageManager;
import com.dalneno.android.videoinfo.model.LocalVideoItem;
import com.dalneno.android.videoinfo.model.VideoDownloadItem;
import com.dalneno.android.videoinfo.model.VideoItem;
import com.dalneno.android.videoinfo.net.UrlValidator;
import com.dalneno.android.videoinfo.storage.DownloadConfig;
import com.dalneno.android.videoinfo.storage.M3u8DownloadDao;
import com.dalneno.android.videoinfo.storage.M3u8ItemDao;
import com.dalneno.android.videoinfo.storage.StartInfoPrefs;
import com.dalneno.android.videoinfo.storage.VideoDownloadDao;
import com.dalneno.android.videoinfo.task.M3u8DownloadManager;
import com.dalneno.android.videoinfo.task.TaskMarkFactory;
import com.dalneno.android.videoinfo.task.VideoTaskExecutor;
import com.dalneno.android.videoinfo.task.mark.CloudConfigTaskMark;
import com.dalneno.android.videoinfo.task.mark.GetM3u8InfoTaskMark;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.BaseServiceLocator;
import com.dalneno.base.android.mob.callback.cache.CacheChangeListener;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.config.ClientConfig;
import com.dalneno.base.android.mob.model.BusinessType;
import com.dalneno.base.android.mob.model.BusinessTypeFactory;
import com.dalneno.base.android.mob.model.DownloadItem;
import com.dalneno.base.android.mob.model.InfoItem;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.dalneno.base.android.mob.util.KeyboardUtil;
import com.dalneno.base.android.mob.util.StringHelper;
import com.dalneno.common.sign.TitanParam;

import java.io.IOException;
import java.io.InputStream;

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Also serves as the MessageDispatcher for tasks: initTasks passes this object to several executor
 * calls, and receiveResult handles the cloud-config and m3u8-info task marks.
 */
public class VideoApplication extends AMApplication implements MessageDispatcher, CacheChangeListener {

    private HookPlaceholder hookInstaller;

    /**
     * 下载视频信息存放目录
     */
    private String videoDir;
    /**
     * 下载文件存放目录
     */
    private String downloadDir;

    /**
     * 初始化 BatSDK
     */
    private void initBatSdk() {
        // Catching Throwable rather than Exception means linkage errors raised by the SDK are
        // printed as well, so initBatSdk can never make initialize fail.
        try {
            BatSDK.init(VideoApplication.this, "YOUR_BATSDK_APP_KEY");
            BatSDK.setChannel(getClientConfig().getChannel());
            BatSDK.setUserName(TitanParam.getSign(this));
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    protected void initialize() throws PackageManager.NameNotFoundException, IOException, XmlPullParserException {
        // The base initialization runs first, and the SDK setup follows it. Because initBatSdk
        // swallows its own failures, it cannot change whether initialize throws.
        super.initialize();
        initBatSdk();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Created only after super.attachBaseContext has run, so the base context is already
        // attached when the placeholder is built.
        hookInstaller = new HookPlaceholder();
    }

    @Override
    protected void handleAppMessage(Message msg) {

    }

    @Override
    protected void handleServiceMessage(Message msg) {

    }

    @Override
    protected void initDirectories() {
        // Directory paths depend on getRootPath, so getDownloadDir returns null until the base
        // class has called this method.
        initPaths();
    }

    @Override
    protected void afterInitialize() {
        // Builds the m3u8 download manager, which registers itself on the message bus. Runs after
        // initialization because getM3u8DownloadManager resolves through serviceLocator, which
        // must already exist.
        getM3u8DownloadManager();
    }

    @Override
    protected void initClientConfig() throws PackageManager.NameNotFoundException {
        // Fills the shared ClientConfig object in place. Each step below sets one field, and the
        // order only matters for the app id near the end.
        ClientConfig config = getClientConfig();

        StartInfoPrefs startInfo = getStartInfoPrefs();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        config.setImsi(telephonyManager.getSubscriberId());
        // The IMEI is read from the device only when StartInfoPrefs has none stored. It is then
        // saved, so later starts reuse the stored value instead of asking TelephonyManager again.
        String imei = startInfo.getImei();
        if (imei == null) {
            imei = telephonyManager.getDeviceId();
            startInfo.setImei(imei);
        }
        config.setImei(imei);
        // The MAC lookup has its own try. A missing WifiManager or connection info, or a refused
        // call, is printed, the MAC is left unset, and the rest of the config is still filled.
        try {
            WifiManager mWifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            config.setMacAddress(mWifi.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }

        config.setModel(android.os.Build.MODEL);
        // getPackageInfo signals an unknown package by throwing NameNotFoundException, which this
        // method declares. The null check supplies the version name "1.0" and code 1 as a
        // fallback.
        PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
        if (null != info) {
            config.setVersionName(info.versionName);
            config.setVersionCode(info.versionCode);
        } else {
            config.setVersionName("1.0");
            config.setVersionCode(1);
        }
        config.setOsVersion(android.os.Build.VERSION.RELEASE);
        config.setSdkVersion(android.os.Build.VERSION.SDK);

        String cpuabi = android.os.Build.CPU_ABI;
        // A null or whitespace-only ABI becomes the empty string. A non-blank ABI is kept as it
        // is, without trimming.
        if (cpuabi == null || cpuabi.trim().length() == 0) {
            cpuabi = "";
        }

        String keyboard = KeyboardUtil.getKeyboard();
        if (keyboard == null || keyboard.trim().length() == 0) {
            keyboard = null;
        }
        // The keyboard part is appended only when it is non-blank. For example, ABI "arm64-v8a"
        // with keyboard "K" gives "arm64-v8a|K". A blank keyboard gives just "arm64-v8a", and a
        // blank ABI with "K" gives "|K".
        config.setCpuInfo(null != keyboard ? (cpuabi + "|" + keyboard) : cpuabi);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics output = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(output);

        // Width comes first, joined with an asterisk. For example, a 1080 by 1920 display gives
        // "1080*1920".
        config.setResolution(output.widthPixels + "*" + output.heightPixels);
        config.setDensity(String.valueOf(KeyboardUtil.getDensity(output)));

        DownloadConfig mAppConfig = getConfig();
        // APP_ID is read as an integer from the manifest meta-data and stored in DownloadConfig
        // first. The next line reads it back from there, so this order must be kept.
        mAppConfig.setAppId(FlAnalyticsHelper.getMetaInt(this,
                "APP_ID"));
        config.setAppId(String.valueOf(mAppConfig.getAppId()));
        // Only the language code of the current locale is stored, for example "en", without the
        // country part.
        config.setLanguage(getResources().getConfiguration().locale.getLanguage());
    }

    @Override
    @SneakyThrows
    protected void loadLocalConfig() {
        // Reads the m_config.xml asset with a pull parser. For each start tag with a recognised
        // name, its "value" attribute sets one DownloadConfig field. Other tags are ignored, and a
        // repeated tag overwrites the earlier value. Through @SneakyThrows, an IOException or
        // XmlPullParserException escapes even though the method declares none.
        InputStream is = null;
        DownloadConfig mAppConfig = getConfig();
        try {
            XmlPullParser pullParser = Xml.newPullParser();
            is = getResources().getAssets().open("m_config.xml");
            pullParser.setInput(is, "utf-8");
            int eventType = pullParser.getEventType();
            // Walks every parser event until END_DOCUMENT. Only START_TAG events are inspected,
            // and next() advances the parser on every pass, so text and end tags are skipped.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (pullParser.getName().equals("s_exem")) {
                            // Boolean.parseBoolean gives true only for "true" in any letter case.
                            // A missing attribute (null) or any other text leaves the flag false.
                            mAppConfig.setPrimaryFlag(Boolean.parseBoolean(pullParser.getAttributeValue(null, "value")));
                        } else if (pullParser.getName().equals("c_cut")) {
                            mAppConfig.setSecondaryFlag(Boolean.parseBoolean(pullParser.getAttributeValue(null, "value")));
                        } else if (pullParser.getName().equals("rpath")) {
                            mAppConfig.setRpath(pullParser.getAttributeValue(null, "value"));
                        } else if (pullParser.getName().equals(("application_channel_versions"))) {
                            String channel = pullParser.getAttributeValue(null, "value");
                            // A missing or empty channel attribute falls back to "multi_channel",
                            // so after a channel tag is seen the channel is never left empty.
                            if (!StringHelper.isEmpty(channel)) {
                                mAppConfig.setChannel(channel);
                            } else {
                                mAppConfig.setChannel("multi_channel");
                            }
                        }
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (Exception e) {
            // The exception is rethrown unchanged. The finally block still closes the asset
            // stream, and a failure while closing is only printed.
            throw e;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getModulesConfigRes() {
        return R.xml.modules;
    }

    @Override
    public int getServicesConfigRes() {
        return R.xml.services;
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    protected BaseServiceLocator newServiceLocator() {
        // Delegates to createComponent so that a subclass can substitute its own locator. It must
        // stay a ServiceLocator, because every getter here casts to that type.
        return createComponent();
    }

    protected ServiceLocator createComponent() {
        return new ServiceLocator(this);
    }

    public void initTasks() {
        // Starts the background startup tasks through the executor, each keyed by a mark from
        // TaskMarkFactory. Three calls pass this application as the dispatcher, so their results
        // can reach receiveResult. The local plugin scan starts next, and the page banners last.
        TaskMarkFactory taskFactory = getTaskMarkFactory();

        VideoTaskExecutor executor = getTaskScheduler();

        executor.runInitDownload(null, taskFactory.getInitDownloadMark());
        executor.runInitFavorSiteList(null,taskFactory.getInitFavorSiteMark());
        executor.runGetCloudConfig(this, taskFactory.getCloudConfigMark());
        executor.runGetAllVideoSiteList(this,taskFactory.getAllVideoSiteListMark());
        executor.runInitM3u8DownloadList(this, taskFactory.getInitM3u8DownloadListMark());
        getPlatformModule().startScanLocalPluginInfo();

        // Runs after all executor calls and the plugin scan have been issued. Its own failures are
        // caught page by page, so they do not affect those tasks.
        runStartupTasks();
    }

    /**
     * Each page load has its own try, so a failed playlist page still lets the video page load.
     * Both start loading their banner through loadAd().
     */
    private void runStartupTasks() {
        VideoPageManager pageManager = getVideoPageManager();
        try {
            pageManager.getPlaylistPage(this, null).loadAd();

        } catch (ActionException e) {
            e.printStackTrace();
        }
        try {
            pageManager.getVideoPage(this, null).loadAd();
        } catch (ActionException e) {
            e.printStackTrace();
        }
    }

    private void initPaths() {
        // Paths are built by plain string joining. For example, root "/sdcard/app" gives videoDir
        // "/sdcard/app/video" and downloadDir "/sdcard/app/video/download".
        videoDir = getRootPath() + "/video";
        downloadDir = videoDir + "/download";
    }


    public boolean isGooglePlay() {
        // Compares against the channel read from m_config.xml. The match is exact and
        // case-sensitive, and a null channel yields false because the constant is the receiver.
        return "GP".equals(getConfig().getChannel());
    }

    public final void startDownload(final VideoItem videoItem, final BusinessType businessType) {
        // Only the video id and the business type travel in the intent. The receiving handler
        // looks the VideoItem up by that id in its own cache.
        sendDownloadRequest(videoItem.getId(), businessType);
    }

    public void deleteDownload(VideoDownloadItem downloadItem) {
        // The handler accepts this only for an item in status 4. For any other status, or an
        // unknown id, it throws IllegalStateException.
        Intent intent = new Intent("com.dalneno.android.videoinfo.ACTION_SERVICE_VIDEO_DOWNLOAD_DELETE");
        intent.putExtra("download_item_id", downloadItem.getId());
        intent.setPackage(getPackageName());
        startService(intent);
    }

    public void cancelDownload(VideoDownloadItem downloadItem) {
        // Cancel is accepted for a cached item in any status. The handler throws only when the id
        // is not in its download cache.
        Intent intent = new Intent("com.dalneno.android.videoinfo.ACTION_SERVICE_VIDEO_DOWNLOAD_CANCEL");
        intent.putExtra("download_item_id", downloadItem.getId());
        intent.setPackage(getPackageName());
        startService(intent);
    }

    public void pauseDownload(VideoDownloadItem downloadItem) {
        // The handler accepts a pause only for an item in status 5, which startDownload and
        // resumeDownload set.
        Intent intent = new Intent("com.dalneno.android.videoinfo.ACTION_SERVICE_VIDEO_DOWNLOAD_PAUSE");
        intent.putExtra("download_item_id", downloadItem.getId());
        intent.setPackage(getPackageName());
        startService(intent);
    }

    public void retryDownload(VideoDownloadItem downloadItem) {
        // The business type is reset to state 0 on the local object before the intent is sent. The
        // intent carries only the id, and the handler resumes only items in status 6.
        BusinessType businessType = downloadItem.getBusinessType();
        if (null != businessType) {
            businessType.setState(0);
        }

        Intent intent = new Intent("com.dalneno.android.videoinfo.ACTION_SERVICE_VIDEO_DOWNLOAD_RETRY");
        intent.putExtra("download_item_id", downloadItem.getId());
        intent.setPackage(getPackageName());
        startService(intent);
    }

    private void sendDownloadRequest(long id, BusinessType businessType) {
        // Both extras are read back by the REQUEST branch of
        // VideoDownloadServicePart.handleIntent. There the business type is fetched with
        // getSerializableExtra.
        Intent intent = new Intent("com.dalneno.android.videoinfo.ACTION_SERVICE_VIDEO_DOWNLOAD_REQUEST");
        intent.setPackage(getPackageName());
        intent.putExtra("download_item_id", id);
        intent.putExtra("download_item_buss_id", businessType);
        startService(intent);
    }

    @Override
    public void onDownloadCacheChanged(DownloadItem cache) {
        if (cache instanceof VideoDownloadItem) {
        }
    }

    public StartInfoPrefs getStartInfoPrefs() {
        // Like the other locator getters below, this casts serviceLocator. It can be used only
        // after the base class has assigned the locator from newServiceLocator.
        return ((ServiceLocator) serviceLocator).getStartInfoPrefs();
    }

    @Override
    public FileStorage getStorage() {
        return ((ServiceLocator) serviceLocator).getFileStorage();
    }

    /**
     * 获取后台任务对象
     *
     * @return 后台任务
     */
    public TaskMarkFactory getTaskMarkFactory() {
        return ((ServiceLocator) serviceLocator).getTaskMarkFactory();
    }

    /**
     * 获取后台任务对象
     *
     * @return 后台任务
     */
    public VideoTaskExecutor getTaskScheduler() {
        return ((ServiceLocator) serviceLocator).getTaskExecutor();
    }

    /**
     * 获取程序配置对象
     *
     * @return 程序配置
     */
    @Override
    public DownloadConfig getConfig() {
        return ((ServiceLocator) serviceLocator).getDownloadConfig();
    }

    /**
     * 获取下载路径
     *
     * @return 下载路径
     */
    public String getDownloadDir() {
        return downloadDir;
    }

    public ConfigStore getConfigStore() {
        return ((ServiceLocator) serviceLocator).getConfigStore();
    }

    public VideoDownloadDao getVideoDownloadDao() {
        return ((ServiceLocator) serviceLocator).getVideoDownloadDao();
    }

    public M3u8DownloadManager getM3u8DownloadManager() {
        return ((ServiceLocator) serviceLocator).getM3u8DownloadManager();
    }

    public DownloadRecordCache getDownloadRecordCache() {
        return ((ServiceLocator) serviceLocator).getDownloadRecordCache();
    }

    public M3u8TaskCache getM3u8TaskCache() {
        return ((ServiceLocator) serviceLocator).getM3u8TaskCache();
    }

    public VideoDetailCache getVideoDetailCache() {
        return ((ServiceLocator) serviceLocator).getVideoDetailCache();
    }

    public SDKModule getSdkModule() {
        return (SDKModule) getModule("sdk_module");
    }

    public UrlValidator getUrlValidator() {
        return ((ServiceLocator) serviceLocator).getUrlValidator();
    }

    public VideoPageManager getVideoPageManager() {
        return ((ServiceLocator) serviceLocator).getVideoPageManager();
    }

    public GoogleAnalyticsTracker getStatsTracker() {
        return getSdkModule().getSdkBeanManager().getGoogleAnalytics();
    }

    @Override
    public void onInfoCacheChanged(InfoItem cache) {
        if (cache instanceof VideoItem) {
        }
    }

    public M3u8DownloadDao getM3u8DownloadDao() {
        return ((ServiceLocator) serviceLocator).getM3u8DownloadDao();
    }

    public M3u8ItemDao getM3u8ItemDao() {
        return ((ServiceLocator) serviceLocator).getM3u8ItemDao();
    }

    @Override
    public void receiveResult(ATaskMark task, ActionException e, Object result) {
        // Decisions rest only on the mark type, the task status and the result type. For cloud
        // config, only status 2 shows the error toast, and other statuses do nothing.
        if (task instanceof CloudConfigTaskMark) {
            if (2 == task.getTaskStatus()) {
                ToastUtil.showShortToast(this,R.string.Get_Cloud_Config_Error_Tip);
            }
        } else if (task instanceof GetM3u8InfoTaskMark) {
            // The m3u8 branch acts only when the result is a LocalVideoItem. Status 0 requests a
            // download of that item's id with a fresh BusinessType from the factory and logs
            // success. Status 2 logs failure, and any other status is ignored.
            if (result instanceof LocalVideoItem) {
                switch (task.getTaskStatus()) {
                    case 0:
                        LocalVideoItem videoItem = (LocalVideoItem) result;
                        getM3u8DownloadManager().requestDownload(videoItem.getId(), BusinessTypeFactory.create());
                        getStatsTracker().sendEventWithLabel("M3U8DownloadManager", "RequestData", "success");
                        break;
                    case 2:
                        getStatsTracker().sendEventWithLabel("M3U8DownloadManager", "RequestData", "failure");
                        break;
                }
            }

        }
    }

    public PlatformModule getPlatformModule() {
        // Looks the module up through the module manager by key, while getSdkModule uses getModule
        // directly.
        return (PlatformModule) getModuleManager().getModule("air_platform_module");
    }

    public MetaCache getDownloadStore() {
        // VideoDownloadServicePart keeps this cache as its downloadStore and looks
        // VideoDownloadItem records up in it by id.
        return ((ServiceLocator) serviceLocator).getMetaCache();
    }

    public DownloadQueueCache getDownloadQueueCache() {
        return ((ServiceLocator) serviceLocator).getDownloadQueueCache();
    }

    public ThumbnailCache getVideoStore() {
        // VideoDownloadServicePart keeps this cache as its videoStore and looks VideoItem records
        // up in it by id.
        return ((ServiceLocator) serviceLocator).getThumbnailCache();
    }
}
