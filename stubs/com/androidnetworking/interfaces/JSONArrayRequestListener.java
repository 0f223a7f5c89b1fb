// Stand-in for Fast Android Networking's JSONArrayRequestListener (not served): told on the main thread of a GET answered with a JSON array or of an error.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface JSONArrayRequestListener {
    void onResponse(org.json.JSONArray response);

    void onError(ANError anError);
}
