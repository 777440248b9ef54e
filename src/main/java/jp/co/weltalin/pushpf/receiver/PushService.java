package jp.co.weltalin.pushpf.receiver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import net.calnovan.AppLogger;

/**
 * All work runs through handlePush. Subclasses implement handlePushMessage and may override the
 * hooks, but not onHandleWork.
 */
public abstract class PushService extends JobIntentService {

    private static final String TAG = PushService.class.getSimpleName();

    private static Class serviceClass = null;

    /**
     * This method has to call in your PushReceiver
     *
     * @param context context from your receiver
     * @param intent intent from your receiver
     */
    public static void enqueuePush(@NonNull Context context, @NonNull Intent intent){
        // The resolved class is cached statically for the process. If the package lookup fails it
        // stays null, and the lookup runs again on the next push.
        if(serviceClass == null){
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);

                serviceClass = findServiceClass(packageInfo.services, PushService.class);
            }
            catch (PackageManager.NameNotFoundException ee){
                AppLogger.logWarning(TAG, "package name is not found" + ee.getMessage());
            }
        }
        // Both enqueue paths pass the same job id, since JobIntentService expects one fixed id per
        // service class.
        enqueueWork(context, serviceClass, 10221, intent);
    }

    /**
     * This method should be called in your PushReceiver
     *
     * @param context Context from your receiver
     * @param intent Intent from your receiver
     * @param workerClass Specify the PushService you want to call
     */
    public static void enqueuePushWithClass(@NonNull Context context, @NonNull Intent intent,
                                            @NonNull Class<? extends Service> workerClass) {
        enqueueWork(context, workerClass, 10221, intent);
    }

    /**
     * Returns the deepest declared service that descends from superServiceClass, or
     * superServiceClass itself when none extends it. With several direct subclasses, the last one
     * in array order wins.
     */
    private static Class findServiceClass(ServiceInfo[] allServiceInfo, Class superServiceClass){
        Class serviceClass = null;
        for (ServiceInfo serviceInfo : allServiceInfo) {
            try {
                Class tmpServiceClass = Class.forName(serviceInfo.name);
                if (tmpServiceClass.getSuperclass() == superServiceClass) {
                    serviceClass = findServiceClass(allServiceInfo, tmpServiceClass);
                }
            } catch (ClassNotFoundException e) {
                // Declared services whose class cannot be loaded are skipped.
                e.printStackTrace();
            }
        }
        return (serviceClass != null)? serviceClass : superServiceClass;
    }

    /**
     * you need implement this method
     *
     *  @param message message you need to display
     **/
    public abstract void handlePushMessage(@NonNull Intent message);

    /**
     * This method can be override by the subclass
     */
    protected void onPushReceive(@NonNull Context context, @NonNull Intent intent) {
        handlePushMessage(intent);
    }

    /**
     * This method can be override by the subclasses of the PushService
     */
    protected void onPushDelete(@NonNull Context context, @NonNull Intent intent) {
        //intentionally blank
    }

    protected void handlePush(Intent intent) {
        AppLogger.logVerbose(TAG, "onHandlePush start");
        String action = intent.getAction();
        AppLogger.logVerbose(TAG, "Action: " + action);
        // The whole extras bundle is logged at verbose level, payload included.
        if (intent.getExtras() != null) {
            AppLogger.logVerbose(TAG, "body:" + intent.getExtras().toString());
        }

        Context context = getApplicationContext();
        if ("jp.co.weltalin.pushpf.RECEIVE".equals(action)) {
            AppLogger.logVerbose(TAG, "push receive service");
            onPushReceive(context, intent);
        }
        else if ("jp.co.weltalin.pushpf.DELETE".equals(action)) {
            AppLogger.logVerbose(TAG, "push delete service");
            onPushDelete(context, intent);
        }
        AppLogger.logVerbose(TAG, "onHandleIntent end");
    }

    @Override
    final protected void onHandleWork(@NonNull Intent intent) {
        handlePush(intent);
    }
}
