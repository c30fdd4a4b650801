// Stand-in for the GroMore mediation SDK (internals): custom-network config, network start, waterfalls.
package com.bytedance.msdk.core;

import android.content.Context;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import stub.ads.AdPlaceholder;

/**
 * (stand-in internals) the custom-network config, the start of each custom network, and the waterfall entries
 * of each ad unit. The config is the asset gromore_custom_adn.json:
 * {"adn":[{"name","appId","config":<GMCustomAdapterConfiguration class>,"reward"|"splash"|
 * "interstitial"|"native":<adapter class>}], "units":{<code id>:[{"adn","slotId","biddingType"}]}}. A unit
 * that the config does not name is filled by the stand-in's own placeholder ad.
 */
public final class StandInMediation {
    public static final String CONFIG_ASSET = "gromore_custom_adn.json";
    /** Network name of the stand-in's own placeholder fill. */
    public static final String OWN = "pangle";

    /** One waterfall entry: a custom network's slot and the adapter class that loads it. */
    public static final class Entry {
        public final String adn;
        public final String slotId;
        public final int biddingType;
        public final String className;

        Entry(String adn, String slotId, int biddingType, String className) {
            this.adn = adn;
            this.slotId = slotId;
            this.biddingType = biddingType;
            this.className = className;
        }
    }

    private static JSONObject adns = new JSONObject();
    private static JSONObject units = new JSONObject();
    private static final Set<String> ready = new HashSet<>();
    private static final Map<String, List<Runnable>> pending = new HashMap<>();
    private static final List<GMSettingConfigCallback> configCallbacks = new ArrayList<>();
    private static boolean configLoaded;

    private StandInMediation() {
    }

    public static synchronized void init(Context appContext, GMAdConfig config) {
        adns = new JSONObject();
        units = new JSONObject();
        ready.clear();
        pending.clear();
        configCallbacks.clear();
        configLoaded = false;
        JSONObject json = readConfig(appContext);
        units = json.optJSONObject("units") == null ? new JSONObject() : json.optJSONObject("units");
        JSONArray list = json.optJSONArray("adn");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject adn = list.optJSONObject(i);
            String name = adn.optString("name");
            try {
                adns.put(name, adn);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            String configClass = adn.optString("config", "");
            if (configClass.isEmpty()) {
                ready.add(name);
                continue;
            }
            GMCustomAdapterConfiguration start = (GMCustomAdapterConfiguration) create(configClass);
            start.bindMediation(() -> AdPlaceholder.main(() -> networkReady(name)));
            start.initializeADN(appContext, new GMCustomInitConfig(adn.optString("appId")),
                    new HashMap<>());
        }
    }

    private static JSONObject readConfig(Context appContext) {
        // In this stub the custom networks and unit waterfalls come from a bundled asset, while
        // the real SDK gets them from the GroMore platform. A missing or malformed asset gives an
        // empty config rather than an error.
        try (InputStream in = appContext.getAssets().open(CONFIG_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Config callbacks fire only when the app's code calls this method, while the real SDK fires
     * them once it has fetched its settings.
     */
    public static synchronized void startUp() {
        configLoaded = true;
        for (GMSettingConfigCallback callback : configCallbacks) {
            AdPlaceholder.main(callback::configLoad);
        }
        configCallbacks.clear();
    }

    public static synchronized boolean isConfigLoaded() {
        return configLoaded;
    }

    public static synchronized void registerConfigCallback(GMSettingConfigCallback callback) {
        if (configLoaded) {
            AdPlaceholder.main(callback::configLoad);
        } else {
            configCallbacks.add(callback);
        }
    }

    public static synchronized void unregisterConfigCallback(GMSettingConfigCallback callback) {
        configCallbacks.remove(callback);
    }

    private static void networkReady(String adn) {
        List<Runnable> waiting;
        synchronized (StandInMediation.class) {
            ready.add(adn);
            waiting = pending.remove(adn);
        }
        if (waiting != null) {
            for (Runnable runnable : waiting) {
                runnable.run();
            }
        }
    }

    /** Runs the load now when the network has started, else once it reports callInitSuccess. */
    public static void whenReady(String adn, Runnable load) {
        synchronized (StandInMediation.class) {
            if (!OWN.equals(adn) && !ready.contains(adn)) {
                pending.computeIfAbsent(adn, k -> new ArrayList<>()).add(load);
                return;
            }
        }
        load.run();
    }

    /** The unit's entries whose network has an adapter of this type ("reward", "splash", ...). */
    public static synchronized List<Entry> waterfall(String codeId, String type) {
        List<Entry> result = new ArrayList<>();
        JSONArray list = units.optJSONArray(codeId == null ? "" : codeId);
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            JSONObject adn = adns.optJSONObject(item.optString("adn"));
            String className = adn == null ? "" : adn.optString(type, "");
            if (!className.isEmpty()) {
                result.add(new Entry(item.optString("adn"), item.optString("slotId"), item.optInt("biddingType"),
                        className));
            }
        }
        return result;
    }

    public static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("custom adapter " + className, e);
        }
    }
}
