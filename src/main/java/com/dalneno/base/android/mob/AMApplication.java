/*
 * Base application that builds the app's shared services at startup and keeps app-wide state.
 * onCreate publishes the instance, then initialize sets up the main handler, the service locator,
 * local and client configuration, network state and directories, and finally registers and starts
 * the modules listed in an XML resource. Subclasses supply configs, storage and resource ids
 * through abstract methods and hooks. Messages go out through the main-thread AppHandler, which
 * also holds observers. An exception anywhere in startup skips the remaining steps and leaves
 * isInitialized false.
 */
package com.dalneno.base.android.mob;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.net.NetworkInfo;
import android.os.Message;
import android.webkit.WebView;

import com.dalneno.base.android.mob.config.BaseConfig;
import com.dalneno.base.android.mob.config.ClientConfig;
import com.dalneno.base.android.mob.config.PackageConfig;
import com.dalneno.base.android.mob.model.ModuleInfo;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.util.StringHelper;
import com.dalneno.base.android.mob.util.device.DeviceChecker;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public abstract class AMApplication extends Application implements MessageDispatcher {
    public static final String TAG = AMApplication.class.getSimpleName();  

    /**
     * Set at the start of onCreate, so getInstance works during initialization; null before that.
     */
    private static AMApplication instance;
    /**
     * Created in initialize; the send and post methods do nothing while it is null.
     */
    private AppHandler mainHandler;
    protected volatile long startTimeMillis;

    protected BaseServiceLocator serviceLocator;

    /**
     * Holds the modules parsed from the modules XML resource.
     */
    private final LocalStore moduleManager = new LocalStore(this);

    private final ClientConfig clientConfig = new ClientConfig();

    private final PackageConfig packageConfig = new PackageConfig();

    private Activity currentActivity;

    private Context appContext;

    public static AMApplication getInstance() {
        return instance;
    }

    public abstract BaseConfig getConfig();

    protected abstract BaseServiceLocator newServiceLocator();

    public abstract int getModulesConfigRes();
    
    public abstract int getServicesConfigRes();
    
    public abstract BaseFileStorage getStorage();

    public abstract String getExtraInfo();

    protected void onConfigChanged() {
    }

    public LocalStore getModuleManager() {
        return moduleManager;
    }

    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    public PackageConfig getPackageConfig() {
        return packageConfig;
    }

    /**
     * The app's directory name (rpath of the local config), relative to a storage root.
     */
    public String getRootPath() {
        return getConfig().getRpath();
    }

    /**
     * The activity last resumed, set by AActivity; null before the first one resumes.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    /**
     * Looks up the system alarm service on each call.
     */
    protected AlarmManager getAlarmManager() {
        return (AlarmManager) getSystemService(Context.ALARM_SERVICE);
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

    protected abstract void handleServiceMessage(Message msg);

    protected abstract void handleAppMessage(Message msg);

    /**
     * True only after onCreate finished initialize and afterInitialize without an exception.
     */
    public boolean isInitialized() {
        return initialized;
    }
    
    protected void onPreCreate(){
    	
    }

    public String getChannel() {
        return getConfig().getChannel();
    }

    public Object getModule(String key) {
        return getModuleManager().getModule(key);
    }

    private boolean initialized = false;

    protected abstract void initClientConfig() throws PackageManager.NameNotFoundException;

    protected abstract void loadLocalConfig();

    /**
     * Steps run in this order and stop at the first exception: handler, start time, service
     * locator, local then client config, network state, directories, and last the modules, which
     * start only after everything else is set.
     */
    protected void initialize() throws PackageManager.NameNotFoundException, IOException, XmlPullParserException {
        mainHandler = new AppHandler(this, getMainLooper());
        startTimeMillis = System.currentTimeMillis();

        serviceLocator = newServiceLocator();

        loadLocalConfig();
        initClientConfig();

        initNetwork();

        initDirectories();

        getAlarmManager();
        parseModules();
    }

    protected abstract void initDirectories();

    // Registers every <module> entry of the module XML resource in the local store.
    private void parseModules() throws IOException, XmlPullParserException {
        LocalStore localStore = getModuleManager();
        XmlResourceParser xml = getResources().getXml(getModulesConfigRes());

        int eventType = xml.getEventType();
        while (eventType != XmlResourceParser.END_DOCUMENT) {
            if (eventType == XmlResourceParser.START_TAG) {
                String tag = xml.getName();

                // Entries without key or name are skipped; other tags are passed over.
                if (tag.equals("module")) {
                    String key = xml.getAttributeValue(null, "key"); //$NON-NLS-1$
                    String mobClass = xml.getAttributeValue(null, "name"); //$NON-NLS-1$
                    String depends = xml.getAttributeValue(null, "depends"); //$NON-NLS-1$
                    String delay = xml.getAttributeValue(null, "delay"); //$NON-NLS-1$
                    if (key != null && mobClass != null) {
                        ModuleInfo info = new ModuleInfo(key, mobClass);

                        if (!StringHelper.isEmpty(depends)) {
                            // Split on commas as written, without trimming: "a, b" yields "a" and
                            // " b".
                            String[] arrays = depends.split(","); //$NON-NLS-1$
                            for (String str : arrays) {
                                info.addDependency(str);
                            }
                        }

                        // Only the exact string true delays a module; a missing or other value
                        // means no delay.
                        if ("true".equals(delay)) {
                            info.setDelay(true);
                        } else {
                            info.setDelay(false);
                        }

                        localStore.putModule(key, info);
                    }
                }
            }

            eventType = xml.next();
        }
        xml.close();
        // Modules are started only after the whole resource has been read, so every entry is
        // registered first.
        localStore.startModules();
    }

    protected void afterInitialize() {

    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // Published first so initialize and subclass hooks can reach the application through
            // getInstance.
            instance = this;
            
            onPreCreate();

            initialize();
            
            afterInitialize();
            
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
            initialized = false;
        }
    }

    final void handleNetworkMessage(Message message) {
        // message.obj must hold a NetworkInfo or null; anything else fails the cast.
        DeviceChecker.updateNetworkState((NetworkInfo) message.obj, this);
    }

    /**
     * Uses a throwaway WebView because clearing the cache needs an instance; the cache is shared
     * by the app's WebViews.
     */
    private void clearWebViewCache() {
        WebView view = new WebView(this);
        view.clearCache(true);
    }

    protected void preprocessMessage(Message msg) {
        msg.arg1 = -494949;
    }

    /**
     * Sending is skipped silently before initialize creates the handler.
     */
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

    /**
     * Final; subclasses react through onConfigChanged.
     */
    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        onConfigChanged();
    }

    /**
     * Final; module release errors are printed so onTerminating still runs.
     */
    @Override
    public final void onTerminate() {
        super.onTerminate();

        try {
            getModuleManager().release();
        } catch (Exception e){
            e.printStackTrace();
        }

        

        onTerminating();
    }

    public void setAppContext(Context context) {
        this.appContext = context;
    }

    /**
     * Needs initialize to have created the handler.
     */
    public void registerObserver(AppObserver observer) {
        mainHandler.addObserver(observer);
    }

    public void unregisterObserver(AppObserver observer) {
        mainHandler.removeObserver(observer);
    }
}
