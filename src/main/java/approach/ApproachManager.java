/*
 * Process-wide entry point. initialize fills a single eager instance once with settings and
 * factory-built components, and sendEvent then hands a deferred-link request to the service with a
 * resolved timeout. parseIntent is independent of that state and reads link parameters from an
 * incoming intent.
 */
package approach;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.intenthelper.UrlUtils;

import java.util.Map;
import java.util.Properties;

public final class ApproachManager {
    /**
     * Created eagerly at class load; its fields stay null until the first initialize with a
     * non-null context.
     */
    final private static ApproachManager instance = new ApproachManager();
    final private static String logTag = instance.getClass().getName();
    private Context           context = null;
    private ApproachSettings  settings = null;
    private ApproachLogBridge logBridge = null;
    private ApproachStorage   storage   = null;
    private ApproachService   eventService = null;
    private TaskRunner        taskRunner = null;
    private ApproachSetup     setup = null;

    private ApproachManager() {
    }

    public static ApproachSettings getSettings() {
        return instance.settings;
    }

    /**
     * Only the first call sets anything. Later calls return the same instance and ignore their
     * properties, so settings cannot change after the first call.
     */
    public static ApproachManager initialize(@NonNull Context context, @Nullable Properties properties) throws IllegalArgumentException {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null.");
        }
        // Only the application context is kept, so no activity is held beyond its life.
        context = context.getApplicationContext();
        if (null == instance.context) {
            instance.context = context;
            instance.settings = new ApproachSettings(properties);
            instance.logBridge = ApproachFactory.createLogBridge(context);
            instance.storage  = ApproachFactory.createStorage(context);
            instance.eventService = ApproachFactory.createService(context);
            instance.taskRunner = ApproachFactory.createTaskRunner(context);
            instance.setup  = ApproachFactory.createSetup(context);
        }

        return instance;
    }

    /**
     * The data URI takes priority over extras: an intent with both a URI and an "mdl" extra is
     * parsed from the URI, and one with neither yields null.
     */
    public static Map<String, String> parseIntent(@NonNull Intent intent) {
        if (null == intent) {
            return null;
        }

        if (null != intent.getData()) {
            return UrlUtils.parseModelParams(intent.getData());
        } else if (null != intent.getStringExtra("mdl")) {
            return UrlUtils.parseModelParamsFromBundle(intent.getExtras());
        } else {
            return null;
        }
    }



    public void sendEvent(@Nullable String identifier, @Nullable Integer timeout, @Nullable final ApproachCallback callback) {
        // A null timeout falls back to the settings value, which is 600. The instance is only
        // reachable through initialize, so settings is already set here.
        if (null == timeout) {
            timeout = settings.getTimeout();
        }
        eventService.send(identifier, timeout, callback);
    }
}
