// Stand-in for the SDK's remote config: the strings its server would send, set by a call.
package com.zeus.core.api;

import java.util.HashMap;
import java.util.Map;

public class ZeusConfig {

    private static final ZeusConfig sInstance = new ZeusConfig();
    private final Map<String, String> mValues = new HashMap<>();

    public static ZeusConfig getInstance() {
        return sInstance;
    }

    public String getString(String key) {
        return mValues.get(key);
    }

    public void setString(String key, String value) {
        mValues.put(key, value);
    }
}
