// Stand-in for the SDK's string cache, kept in memory.
package com.zeus.core.cache;

import java.util.HashMap;
import java.util.Map;

public class ZeusCache {

    private static final ZeusCache sInstance = new ZeusCache();
    private final Map<String, String> mValues = new HashMap<>();

    public static ZeusCache getInstance() {
        return sInstance;
    }

    public String getString(String key) {
        return mValues.get(key);
    }

    public void saveString(String key, String value) {
        mValues.put(key, value);
    }
}
