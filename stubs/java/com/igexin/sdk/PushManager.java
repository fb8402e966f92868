// Stand-in for the Getui push SDK (not served by any registry): there is no Getui server, so pushes are
// delivered through deliverTransmitMessage / deliverNotificationClick, which call the registered
// GTIntentService subclass (one instance, created on first use, as the SDK's long-lived service) on the
// caller's thread. Feedback reports have nowhere to go and are refused.
package com.igexin.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Context appContext;
    private String clientId;
    private Class<? extends GTIntentService> serviceClass;
    private GTIntentService service;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        appContext = context.getApplicationContext();
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        if (serviceClass != userIntentService) {
            serviceClass = userIntentService;
            service = null;
        }
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }

    /** Delivers a pass-through message with this payload to the registered service. */
    public void deliverTransmitMessage(byte[] payload) {
        GTIntentService target = service();
        target.onReceiveMessageData(appContext, new GTTransmitMessage(appId(), newId(), newId(), payload,
                appContext.getPackageName(), clientId));
    }

    /** Tells the registered service that the user tapped a notification. */
    public void deliverNotificationClick(String title, String content) {
        GTIntentService target = service();
        target.onNotificationMessageClicked(appContext, new GTNotificationMessage(newId(), newId(), title, content));
    }

    private synchronized GTIntentService service() {
        if (serviceClass == null || appContext == null) {
            throw new IllegalStateException("No push intent service registered");
        }
        if (service == null) {
            try {
                GTIntentService created = serviceClass.getDeclaredConstructor().newInstance();
                created.attach(appContext);
                created.onCreate();
                service = created;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + serviceClass.getName(), e);
            }
        }
        return service;
    }

    private String appId() {
        try {
            ApplicationInfo info = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("GETUI_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
