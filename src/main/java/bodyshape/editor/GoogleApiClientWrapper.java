/*
 * Holds a GoogleApiClient and calls its connect and disconnect by reflection on the client's
 * runtime class.
 */
package bodyshape.editor;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleApiClientWrapper {

    public final GoogleApiClient client;
    public final Class clientClass;

    public GoogleApiClientWrapper(GoogleApiClient client) {
        this.client = client;
        clientClass = client.getClass();
    }

    public void connect() {
        try {
            // getMethod finds only public no-argument methods, inherited ones included. Any
            // failure, including an exception thrown by connect itself, is printed and then
            // ignored.
            clientClass.getMethod("connect").invoke(client);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void disconnect() {
        try {
            clientClass.getMethod("disconnect").invoke(client);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public GoogleApiClient getClient() {
        return client;
    }
}
