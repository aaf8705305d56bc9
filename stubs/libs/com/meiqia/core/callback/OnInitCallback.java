// Stand-in for the Meiqia chat SDK (com.meiqia.core.callback): the result of initialisation.
package com.meiqia.core.callback;

public interface OnInitCallback {
    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
