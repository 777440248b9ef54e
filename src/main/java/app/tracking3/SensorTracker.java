/*
 * Sends tracking events to one of two optional SDKs that are looked up and called only through
 * reflection, so a missing SDK produces a log line instead of an error. The constructor records
 * the customer id and device type, then tries to bind the custom-log SDK; it tries the sensor SDK
 * only when that first binding throws. trackEvent builds a fixed-shape map and hands it to
 * dispatch, which routes it to the custom logger if its instance was obtained and to the sensor
 * beacon otherwise. Reflection failures are logged rather than rethrown, both while binding and
 * while sending.
 */
package app.tracking3;

import net.calnovan.AppLogger;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import login.DeviceUtils;

public class SensorTracker {

    private static final String TAG = "c";

    /**
     * Sent as id_cid with every event, taken unchanged from the constructor's clientId.
     */
    private String customerId;
    private String deviceType;


    public SensorTracker(@NonNull Context context, @NonNull String clientId) {
        this.customerId = clientId;
        // Sent as opttype: "tablet" when DeviceUtils.isTablet reports true, otherwise
        // "smartphone".
        this.deviceType = DeviceUtils.isTablet(context) ? "tablet" : "smartphone";
        // Both SDKs' classes are looked up by name through the app's own class loader instead of
        // being referenced directly, so neither has to be present at compile time.
        final ClassLoader cl = context.getClassLoader();
        // for LOG SDK
        try {
            Class classLoggerSdk = cl.loadClass("jp.co.weltalin.android.customlog.CustomLogger");
            if (classLoggerSdk == null) {
                return;
            } else {
                Method getInstance = classLoggerSdk.getMethod("getInstance");
                loggerInstance = getInstance.invoke(null);
                isLoggerStartedMethod = classLoggerSdk.getMethod("isStarted");
            }
            Class classSender = cl.loadClass("jp.co.weltalin.android.customlog.CustomLogSender");
            if (classSender == null) {
                return;
            } else {
                Constructor constructor = classSender.getConstructor(Context.class, String.class, String.class);
                logSender = constructor.newInstance(context, "", "YOUR_SPACE_ID");
                logEventMethod = classSender.getMethod("logEvent", String.class, HashMap.class);
            }
            // Returning here skips the sensor block, so the sensor SDK is only tried when a
            // custom-log step threw. If that failure came after getInstance succeeded,
            // loggerInstance stays set and dispatch still routes to the custom logger.
            return;
        } catch (InvocationTargetException e) {
            AppLogger.log(TAG, "Invocation error.(constructor)");
        } catch (IllegalAccessException | InstantiationException e) {
            AppLogger.log(TAG, "Illegal access error.(constructor)");
        } catch (NoSuchMethodException e) {
            AppLogger.log(TAG, "Not such method: logEvent");
        } catch (ClassNotFoundException e) {
            AppLogger.log(TAG, "CustomLogger SDK class not exists.");
        }
        // for Sensor SDK
        try {
            Class classSensorSdk = cl.loadClass("jp.co.weltalin.android.yssens.YSmartSensor");
            if (classSensorSdk == null) {
                return;
            } else {
                Method getInstance = classSensorSdk.getMethod("getInstance");
                sensorInstance = getInstance.invoke(null);
                isSensorStartedMethod = classSensorSdk.getMethod("isStarted");
            }
            Class classBeacon = cl.loadClass("jp.co.weltalin.android.yssens.YSSensBeaconer");
            if (classBeacon == null) {
                return;
            } else {
                Constructor constructor = classBeacon.getConstructor(Context.class, String.class, String.class);
                beaconer = constructor.newInstance(context, "", "YOUR_SPACE_ID");
                beaconMethod = classBeacon.getMethod("doEventBeacon", String.class, HashMap.class);
            }
            return;
        } catch (InvocationTargetException e) {
            AppLogger.log(TAG, "Invocation error.(constructor)");
        } catch (IllegalAccessException | InstantiationException e) {
            AppLogger.log(TAG, "Illegal access error.(constructor)");
        } catch (NoSuchMethodException e) {
            AppLogger.log(TAG, "Not such method: doEventBeacon");
        } catch (ClassNotFoundException e) {
            AppLogger.log(TAG, "Smart Sensor SDK class not exists.");
        }
    }

    /**
     * Sends each event to one target only: the custom-log path when loggerInstance is non-null,
     * otherwise the sensor path. Nothing falls back to the other path if the chosen one drops the
     * event.
     */
    private void dispatch(@NonNull HashMap<String, String> event) {
        if (loggerInstance != null) {
            sendCustomLog(event);
        } else {
            sendSensorBeacon(event);
        }
    }

    private void sendCustomLog(@NonNull HashMap<String, String> event) {
        try {
            // The started check is skipped when its method was never found, and the event is then
            // sent without it.
            if (isLoggerStartedMethod != null) {
                boolean isStarted = (boolean) isLoggerStartedMethod.invoke(loggerInstance);
                if (!isStarted) {
                    AppLogger.log(TAG, "CustomLogger has not yet started.");
                    return;
                }
            }
            if (logEventMethod != null) {
                // Invoked on the sender object, not on the logger instance, with a fixed first
                // argument followed by the event map.
                logEventMethod.invoke(logSender, "yconnect", event);
            }
        } catch (IllegalAccessException e) {
            AppLogger.log(TAG, "Illegal access error.(sendEvent)");
        } catch (InvocationTargetException e) {
            AppLogger.log(TAG, "Invocation error.(sendEvent)");
        }
    }

    private void sendSensorBeacon(@NonNull HashMap<String, String> event) {
        try {
            // With no sensor instance the started check is skipped, and the beacon is still sent
            // whenever a beaconer exists.
            if (sensorInstance != null) {
                if (isSensorStartedMethod != null) {
                    boolean isStarted = (boolean) isSensorStartedMethod.invoke(sensorInstance);
                    if (!isStarted) {
                        AppLogger.log(TAG, "Smart Sensor has not yet started.");
                        return;
                    }
                }
            }
            if (beaconer != null) {
                if (beaconMethod != null) {
                    beaconMethod.invoke(beaconer, "yconnect", event);
                }
            }
        } catch (InvocationTargetException e) {
            AppLogger.log(TAG, "Invocation error.(sendEventBeacon)");
        } catch (IllegalAccessException e) {
            AppLogger.log(TAG, "Illegal access error.(sendEventBeacon)");
        }
    }

    public void trackEvent(@NonNull @Size(max = 300) String action, @NonNull @Size(max = 300) String result) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("service", "yconnect_sdk");
        eventMap.put("sdk_ver", "6.11.0");
        eventMap.put("opttype", deviceType);
        eventMap.put("id_cid", customerId);
        eventMap.put("id_act", action);
        eventMap.put("id_stat", result);
        dispatch(eventMap);
    }

    /**
     * Filled only when the constructor reaches the sensor block; each field stays null unless its
     * own lookup step succeeded.
     */
    private Object sensorInstance = null;
    private Object beaconer = null;
    private Method isSensorStartedMethod = null;
    private Method beaconMethod = null;

    /**
     * Set in order by the constructor's first block, so a failure leaves earlier fields set and
     * later ones null. loggerInstance alone decides the route in dispatch.
     */
    private Object loggerInstance = null;
    private Object logSender = null;
    private Method isLoggerStartedMethod = null;
    private Method logEventMethod = null;

}
