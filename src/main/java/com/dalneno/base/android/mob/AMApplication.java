package com.dalneno.base.android.mob;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.net.NetworkInfo;
import android.os.Message;
import android.webkit.WebView;

import com.dalneno.base.android.mob.config.ChannelConfig;
import com.dalneno.base.android.mob.model.ModuleInfo;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.util.StringHelper;
import com.dalneno.base.android.mob.util.device.DeviceChecker;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public abstract class AMApplication extends Application implements MessageDispatcher {
    public static final String TAG = AMApplication.class.getSimpleName();  

    private static AMApplication instance;
    private AppHandler mainHandler;
    protected volatile long startTimeMillis;

    protected AppComponent appComponent;

    private Context appContext;

    public static AMApplication getInstance() {
        return instance;
    }

    public abstract ChannelConfig getConfig();

    public abstract AppSettings getSettings();

    protected abstract AppComponent createComponent();

    public abstract int getModuleXmlRes();
    
    public abstract int getStateXmlRes();
    
    public abstract String getStoreName();

    protected void onConfigChanged() {
    }

    public com.dalneno.base.android.mob.manager.TaskManager getTaskManager() {
        return appComponent.getTaskManager();
    }
    
    public com.dalneno.base.android.mob.config.AppConfig getAppConfig(){
    	return appComponent.getAppConfig();
    }

    public com.dalneno.base.android.mob.cache.repository.CacheRepository getCacheRepository() {
        return appComponent.getCacheRepository();
    }

    public LocalStore getLocalStore() {
        return appComponent.getLocalStore();
    }

    protected AlarmManager getAlarmManager() {
        AlarmManager systemService = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        return systemService;
    }

    public void initNetwork() {
        try {
            DeviceChecker.updateNetworkState(null, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    protected abstract void handleBackgroundMessage(Message msg);

    protected abstract void handleMessage(Message msg);

    public boolean isInitialized() {
        return initialized;
    }
    
    protected void onPreCreate(){
    	
    }

    public String getChannel() {
        return getConfig().getChannel();
    }

    public AppModule findItem(String sinkName) {
        return getLocalStore().getModule(sinkName);
    }

    private boolean initialized = false;

    protected abstract void loadConfig() throws PackageManager.NameNotFoundException;

    protected void init() throws PackageManager.NameNotFoundException, IOException, XmlPullParserException {
        mainHandler = new AppHandler(this, getMainLooper());
        startTimeMillis = System.currentTimeMillis();

        appComponent = createComponent();

        loadConfig();

        initNetwork();

        setupModules();

        getAlarmManager();
        parseModules();
    }

    protected abstract void setupModules();

    // Registers every <module> entry of the module XML resource in the local store.
    private void parseModules() throws IOException, XmlPullParserException {
        LocalStore localStore = getLocalStore();
        android.content.res.Resources resources = getResources();
        XmlResourceParser xml = resources.getXml(getModuleXmlRes());

        int eventType = xml.getEventType();
        while (eventType != XmlResourceParser.END_DOCUMENT) {
            if (eventType == XmlResourceParser.START_TAG) {
                String tag = xml.getName();

                if (tag.equals("module")) {
                    String key = xml.getAttributeValue(null, "key"); //$NON-NLS-1$
                    String mobClass = xml.getAttributeValue(null, "name"); //$NON-NLS-1$
                    String depends = xml.getAttributeValue(null, "depends"); //$NON-NLS-1$
                    String delay = xml.getAttributeValue(null, "delay"); //$NON-NLS-1$
                    if (key != null && mobClass != null) {
                        ModuleInfo k = new ModuleInfo(key, mobClass);

                        if (!StringHelper.isEmpty(depends)) {
                            String[] arrays = depends.split(","); //$NON-NLS-1$
                            for (String str : arrays) {
                                k.addDependency(str);
                            }
                        }

                        if ("true".equals(delay)) {
                            k.setDelay(true);
                        } else {
                            k.setDelay(false);
                        }

                        localStore.putModule(key, k);
                    }
                }
            }

            eventType = xml.next();
        }
        xml.close();
    }

    protected void onAfterInit() {

    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            instance = this;
            
            onPreCreate();

            init();
            
            onAfterInit();
            
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
            initialized = false;
        }
    }

    final void handleNetworkMessage(Message message) {
        DeviceChecker.updateNetworkState((NetworkInfo) message.obj, this);
    }

    private void clearWebViewCache() {
        WebView view = new WebView(this);
        view.clearCache(true);
    }

    protected void preprocessMessage(Message msg) {
        msg.arg1 = -494949;
    }

    public void sendEmptyMessage(int what) {
        if (mainHandler != null) {
            mainHandler.sendEmptyMessage(what);
        }
    }

    public void sendEmptyMessageDelayed(int what, long delayMills) {
        if (mainHandler != null) {
            mainHandler.sendEmptyMessageDelayed(what, delayMills);
        }
    }

    public void postMessage(Message msg) {
        if (mainHandler != null) {
            mainHandler.sendMessage(msg);
        }
    }

    public void postMessageDelayed(Message msg, long delayMills) {
        if (mainHandler != null) {
            mainHandler.sendMessageDelayed(msg, delayMills);
        }
    }

    protected void onTerminating() {
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        onConfigChanged();
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();

        try {
            getTaskManager().shutdown();
        } catch (Exception e) {
        }

        try {
            getLocalStore().release();
        } catch (Exception e){
            e.printStackTrace();
        }

        

        onTerminating();
    }

    public void setAppContext(Context context) {
        this.appContext = context;
    }

    public void registerObserver(AppObserver observer) {
        mainHandler.addObserver(observer);
    }

    public void unregisterObserver(AppObserver observer) {
        mainHandler.removeObserver(observer);
    }
}
