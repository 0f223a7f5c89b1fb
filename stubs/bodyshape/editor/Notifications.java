// Stand-in for the push-notification SDK (OneSignal-style, not served): init registers nothing.
package bodyshape.editor;

import android.content.Context;

public final class Notifications {
    private Notifications() {
    }

    public static NotificationsBuilder startInit(Context context) {
        return new NotificationsBuilder();
    }

    public enum InFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public static final class NotificationsBuilder {
        InFocusDisplayOption displayOption = InFocusDisplayOption.InAppAlert;
        boolean unsubscribeWhenDisabled;

        public NotificationsBuilder inFocusDisplaying(InFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public NotificationsBuilder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            unsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        /**
         * Does nothing here and the options above are never read, unlike OneSignal's init, which
         * registers the device for push.
         */
        public void init() {
        }
    }
}
