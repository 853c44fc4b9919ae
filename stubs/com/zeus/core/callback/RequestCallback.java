// Stand-in for the SDK's callback of a request to the game server.
package com.zeus.core.callback;

public interface RequestCallback {

    void onSuccess(String result);

    void onFailed(int code, String msg);
}
