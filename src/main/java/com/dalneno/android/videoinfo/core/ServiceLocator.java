/*
 * Creates the app's services on demand for BaseServiceLocator. createService maps each requested
 * class to a new instance, passing the application or other services to constructors that need
 * them. Any class it does not list goes to the base implementation. Services with dependencies
 * fetch them through getService, so VideoTaskExecutor pulls in VideoLocalService, which pulls in
 * VideoHttpService, which pulls in VideoProtocalFactory. The typed public getters cast whatever
 * getService returns.
 */
package com.dalneno.android.videoinfo.core;

import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.manager.ConfigStore;
import com.dalneno.android.videoinfo.manager.DownloadQueueCache;
import com.dalneno.android.videoinfo.manager.DownloadRecordCache;
import com.dalneno.android.videoinfo.manager.M3u8TaskCache;
import com.dalneno.android.videoinfo.manager.MetaCache;
import com.dalneno.android.videoinfo.manager.ThumbnailCache;
import com.dalneno.android.videoinfo.manager.VideoDetailCache;
import com.dalneno.android.videoinfo.manager.VideoPageManager;
import com.dalneno.android.videoinfo.net.UrlValidator;
import com.dalneno.android.videoinfo.service.impl.VideoHttpService;
import com.dalneno.android.videoinfo.service.impl.VideoLocalService;
import com.dalneno.android.videoinfo.service.impl.VideoProtocalFactory;
import com.dalneno.android.videoinfo.storage.DownloadConfig;
import com.dalneno.android.videoinfo.storage.M3u8DownloadDao;
import com.dalneno.android.videoinfo.storage.M3u8ItemDao;
import com.dalneno.android.videoinfo.storage.StartInfoPrefs;
import com.dalneno.android.videoinfo.storage.VideoDownloadDao;
import com.dalneno.android.videoinfo.task.M3u8DownloadManager;
import com.dalneno.android.videoinfo.task.TaskMarkFactory;
import com.dalneno.android.videoinfo.task.VideoTaskExecutor;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.BaseServiceLocator;

public class ServiceLocator extends BaseServiceLocator {

    public ServiceLocator(AMApplication application) {
        super(application);
    }

    /**
     * Classes are compared with ==, so a subclass of a listed type does not match and falls
     * through to the base locator. The name argument is only forwarded there.
     */
    @Override
    protected Object createService(Class c, String name) {

        if (c == StartInfoPrefs.class) {
            return new StartInfoPrefs(application);
        }

        // FileStorage casts the application to VideoApplication in its own constructor.
        if (c == FileStorage.class) {
            return new FileStorage(application);
        }

        // Building the executor first resolves VideoLocalService through getService, which in turn
        // resolves the HTTP service and the protocol factory. Because of this, the order of the
        // branches here does not matter.
        if (c == VideoTaskExecutor.class) {
            return new VideoTaskExecutor(application, getLocalService());
        }

        // The HTTP service comes first and the application second, the reverse of
        // VideoHttpService's argument order below.
        if (c == VideoLocalService.class) {
            return new VideoLocalService(getHttpService(), application);
        }

        if (c == VideoHttpService.class) {
            return new VideoHttpService(application, getProtocolFactory());
        }

        if (c == VideoProtocalFactory.class) {
            return new VideoProtocalFactory();
        }

        if (c == TaskMarkFactory.class) {
            return new TaskMarkFactory();
        }

        if (c == DownloadConfig.class) {
            return new DownloadConfig();
        }

        if (c == ConfigStore.class) {
            return new ConfigStore();
        }

        if (c == VideoDetailCache.class) {
            // The same application is passed twice, once as AMApplication and once cast to
            // VideoApplication. The cast throws ClassCastException if the application is any other
            // type, and the same applies to the caches below.
            return new VideoDetailCache(application, (VideoApplication) application);
        }

        if (c == M3u8ItemDao.class) {
            return new M3u8ItemDao(application);
        }

        if (c == M3u8DownloadDao.class) {
            return new M3u8DownloadDao(application);
        }

        if (c == VideoDownloadDao.class) {
            return new VideoDownloadDao(application);
        }

        if (c == M3u8DownloadManager.class) {
            return new M3u8DownloadManager();
        }

        if (c == MetaCache.class) {
            return new MetaCache(application, (VideoApplication) application);
        }

        if (c == DownloadRecordCache.class) {
            return new DownloadRecordCache(application, (VideoApplication) application);
        }

        if (c == ThumbnailCache.class) {
            return new ThumbnailCache(application, (VideoApplication) application);
        }

        if (c == VideoPageManager.class) {
            return new VideoPageManager();
        }

        if (c == M3u8TaskCache.class) {
            return new M3u8TaskCache(application, (VideoApplication) application);
        }

        if (c == DownloadQueueCache.class) {
            return new DownloadQueueCache(application, (VideoApplication) application);
        }

        if (c == UrlValidator.class) {
            return new UrlValidator();
        }

        // Every class not matched above is delegated to the base locator.
        return super.createService(c, name);
    }

    /**
     * These private helpers exist only so createService can resolve constructor dependencies
     * through getService.
     */
    private VideoLocalService getLocalService() {
        return (VideoLocalService) getService(VideoLocalService.class);
    }

    private VideoHttpService getHttpService() {
        return (VideoHttpService) getService(VideoHttpService.class);
    }

    private VideoProtocalFactory getProtocolFactory() {
        return ((VideoProtocalFactory) getService(VideoProtocalFactory.class));
    }

    /**
     * Each getter relies on a matching branch in createService; a wrong class passed to getService
     * would make the cast throw.
     */
    public StartInfoPrefs getStartInfoPrefs() {
        return (StartInfoPrefs) getService(StartInfoPrefs.class);
    }

    public FileStorage getFileStorage() {
        return (FileStorage) getService(FileStorage.class);
    }

    public VideoTaskExecutor getTaskExecutor() {
        return (VideoTaskExecutor) getService(VideoTaskExecutor.class);
    }

    public TaskMarkFactory getTaskMarkFactory() {
        return ((TaskMarkFactory) getService(TaskMarkFactory.class));
    }

    public DownloadConfig getDownloadConfig() {
        return (DownloadConfig) getService(DownloadConfig.class);
    }

    public ConfigStore getConfigStore() {
        return (ConfigStore) getService(ConfigStore.class);
    }

    public VideoDownloadDao getVideoDownloadDao() {
        return (VideoDownloadDao) getService(VideoDownloadDao.class);
    }

    public MetaCache getMetaCache() {
        return (MetaCache) getService(MetaCache.class);
    }

    public ThumbnailCache getThumbnailCache() {
        return (ThumbnailCache) getService(ThumbnailCache.class);
    }

    public DownloadQueueCache getDownloadQueueCache() {
        return (DownloadQueueCache) getService(DownloadQueueCache.class);
    }

    public M3u8TaskCache getM3u8TaskCache() {
        return (M3u8TaskCache) getService(M3u8TaskCache.class);
    }

    public DownloadRecordCache getDownloadRecordCache() {
        return (DownloadRecordCache) getService(DownloadRecordCache.class);
    }

    public M3u8DownloadDao getM3u8DownloadDao() {
        return (M3u8DownloadDao) getService(M3u8DownloadDao.class);
    }

    public M3u8ItemDao getM3u8ItemDao() {
        return (M3u8ItemDao) getService(M3u8ItemDao.class);
    }

    public M3u8DownloadManager getM3u8DownloadManager() {
        return (M3u8DownloadManager) getService(M3u8DownloadManager.class);
    }

    public VideoDetailCache getVideoDetailCache() {
        return (VideoDetailCache) getService(VideoDetailCache.class);
    }

    public UrlValidator getUrlValidator() {
        return (UrlValidator) getService(UrlValidator.class);
    }

    public VideoPageManager getVideoPageManager() {
        return (VideoPageManager) getService(VideoPageManager.class);
    }

}
