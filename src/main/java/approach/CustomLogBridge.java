/*
 * Binds at run time to an optional logging library by reflection. The constructor looks up the
 * logger singleton, then a sender, then a page-view request class, caching each instance and
 * Method. The first failure stops the chain and is logged.
 */
package approach;

import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import jp.co.weltalin.approach.ApproachLogger;

public class CustomLogBridge {
    private Context           context;

    private Class<?> loggerClass = null;
    private Class<?> senderClass = null;
    private Class<?> pvRequestClass = null;
    private Object loggerInstance = null;
    private Object senderInstance = null;
    private Object pvRequestInstance = null;
    private Method isStartedMethod    = null;
    private Method logEventMethod    = null;
    private Method pvRequestMethod = null;
    private Method getEICookieMethod = null;
    private ClassLoader classLoader = null;
    private String pvRequestPath = "";
    private String pvRequestQuery = "";

    public CustomLogBridge(@NonNull Context context) {
        String exceptionMessage = "CustomLogger SDK class not exists.";
        this.context = context;
        // Uses the context's loader so that classes bundled with the app are found.
        classLoader = context.getClassLoader();

        try {
            loggerClass = classLoader.loadClass("jp.co.weltalin.android.customlog.CustomLogger");
            if (null == loggerClass) {
                return;
            }
            Method getInstanceMethod = loggerClass.getMethod("getInstance");
            // Passing null as the target works because getInstance is invoked as a static method.
            loggerInstance = getInstanceMethod.invoke(null);
            isStartedMethod = loggerClass.getMethod("isStarted");

            senderClass = classLoader.loadClass("jp.co.weltalin.android.customlog.CustomLogSender");
            if (null == senderClass) {
                return;
            }
            Constructor constructor = senderClass.getConstructor(Context.class, String.class, String.class);
            // Builds the sender with the context, an empty string and a fixed app-id string.
            senderInstance = constructor.newInstance(context, "", "APP_ID_PLACEHOLDER");
            logEventMethod = senderClass.getMethod("logEvent", String.class, HashMap.class);

            pvRequestClass = classLoader.loadClass("jp.co.weltalin.android.customlog.CustomLogPvRequest");
            if (null == pvRequestClass) {
                return;
            }
            Constructor pvConstructor = pvRequestClass.getConstructor(Context.class);
            pvRequestInstance = pvConstructor.newInstance(context);
            pvRequestMethod = pvRequestClass.getMethod("pvRequest",String.class,String.class);
            getEICookieMethod = pvRequestClass.getMethod("getEICookie");
            // Returning here is what skips the failure log when every lookup succeeds.
            return;
        } catch (ClassNotFoundException e) {
            exceptionMessage = "CustomLogger SDK class not exists.";
        } catch (NoSuchMethodException e) {
            exceptionMessage = "Not such method: logEvent";
        } catch (InstantiationException e) {
            exceptionMessage = "No such class: CustomLogSender";
        } catch (IllegalAccessException e) {
            exceptionMessage = "Illegal access error.(constructor)";
        } catch (InvocationTargetException e) {
            exceptionMessage = "Invocation error.(constructor)";
        }
        // Reached only after one of the caught exceptions; any other exception escapes the
        // constructor.
        ApproachLogger.a("ApproachLog", exceptionMessage);
    }
}
