/*
 * Started service that creates the app's MobState objects from the services XML resource when it
 * is created, passes each start intent that has an action to every state, and releases all states
 * when destroyed. A state that throws in handleIntent or release is printed and skipped, so the
 * others still run.
 */
package com.dalneno.base.android.mob;

import android.app.Service;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.IBinder;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class MobStateService extends Service {
    private AMApplication app;

    private ArrayList<MobState> states = new ArrayList<MobState>();
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    // Instantiates every <state> entry of the state XML resource by reflection.
    private void loadStates() throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XmlPullParserException {
        XmlResourceParser xml = getResources().getXml(app.getServicesConfigRes());
        try {
            int eventType = xml.getEventType();
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                if (eventType == XmlResourceParser.START_TAG) {
                    String tag = xml.getName();

                    if (tag.equals("state")) {
                        String key = xml.getAttributeValue(null, "key"); //$NON-NLS-1$
                        String mobClass = xml.getAttributeValue(null, "name"); //$NON-NLS-1$
                        if (key != null && mobClass != null) {
                            // The named class needs a public constructor taking AMApplication; the
                            // first entry that fails stops loading, leaving earlier states in
                            // place.
                            Class<?> clazz = Class.forName(mobClass);
                            Constructor<?> constructor = clazz.getConstructor(AMApplication.class);
                            MobState state = (MobState) constructor.newInstance(app);
                            states.add(state);
                        }
                    }
                }

                eventType = xml.next();
            }
        } finally {
            // The parser is closed even when loading throws.
            xml.close();
        }
    }

    @Override
    public void onCreate() {
        // Read before loadStates, which passes it to each state's constructor.
        app = (AMApplication) getApplication();

        try {
            loadStates();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        for (MobState state : states) {
            try {
                state.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reached through the default onStartCommand for each start request; startId is passed on
     * unchanged.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        // Intents without an action reach no state.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        for (MobState state : states) {
            try {
                state.handleIntent(intent, startId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
