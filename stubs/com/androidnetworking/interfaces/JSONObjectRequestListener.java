// Stand-in for Fast Android Networking's JSONObjectRequestListener (not served): told on the main thread of a GET answered with a JSON object or of an error.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface JSONObjectRequestListener {
    void onResponse(org.json.JSONObject response);

    void onError(ANError anError);
}
