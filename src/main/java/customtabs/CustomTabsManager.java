/*
 * Keeps one process-wide binding to a browser's Custom Tabs service and opens pages in Custom
 * Tabs. connect or warmUp binds the service. When the service connects, the browser is warmed up,
 * a session is created and the expected URI is announced so the page can be prefetched. Both
 * launchUrl overloads reuse that stored session, so a launch made after a connection benefits from
 * the warm-up; without a session, tabs still open. Callers must handle a failure reported
 * synchronously before connect returns, and a success that arrives later on the service callback.
 */
package customtabs;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens login pages in a Custom Tab of the installed browser (Chrome first), binding the Custom
 * Tabs service to warm the browser up and prefetch the page.
 */
public final class CustomTabsManager {

    /**
     * Sole candidate package passed to the Custom Tabs lookup in findPackageName.
     */
    private static final String CHROME = "com.android.chrome";

    private static CustomTabsManager instance;

    /**
     * Session from the current connection. It is null until the service connects and again after
     * it drops, so launches then fall back to a builder without a session.
     */
    @Nullable
    private CustomTabsSession session;
    /**
     * Live service binding, kept so the next connect can unbind it first; it is null after a
     * failed bind.
     */
    @Nullable
    private CustomTabsServiceConnection connection;

    private CustomTabsManager() {
    }

    /**
     * Lazily creates the single instance; synchronized so two concurrent first calls cannot create
     * two instances.
     */
    @NonNull
    public static synchronized CustomTabsManager getInstance() {
        if (instance == null) {
            instance = new CustomTabsManager();
        }
        return instance;
    }

    /** The package of a browser that supports Custom Tabs (Chrome first), or null. */
    @Nullable
    public static String findPackageName(@NonNull Context context) {
        List<String> packages = new ArrayList<>();
        packages.add(CHROME);
        // Returns null when no candidate offers the Custom Tabs service; passing false for
        // ignoreDefault keeps the default browser in the lookup.
        return CustomTabsClient.getPackageName(context, packages, false);
    }

    /** Whether a browser that supports Custom Tabs is installed. */
    public static boolean isAvailable(@NonNull Context context) {
        return findPackageName(context) != null;
    }

    /** Whether Custom Tabs can be used and the caller is ready for them. */
    public static boolean isAvailable(@NonNull Context context, boolean ready) {
        // Checks ready first, so the package lookup runs only when the caller is ready.
        return ready && isAvailable(context);
    }

    /**
     * Binds the Custom Tabs service, tells it the URI that will be opened and reports the outcome.
     * Without a browser, or when the service cannot be bound, the failure is reported at once.
     */
    public void warmUp(@NonNull Context context, @NonNull final Uri uri, @NonNull final WarmUpCallback callback) {
        // A later drop of an established connection also arrives here as onWarmUpFailed, so the
        // callback can fire twice: success, then failure.
        connect(context, uri, new CustomTabsReadyListener() {
            @Override
            public void onConnected() {
                callback.onWarmUpSucceeded();
            }

            @Override
            public void onDisconnected() {
                callback.onWarmUpFailed();
            }
        });
    }

    /**
     * Binds the Custom Tabs service and reports when it is connected (after warming the browser up
     * and announcing uri) or lost. A failed bind reports a disconnect at once.
     */
    public void connect(@NonNull Context context, @Nullable final Uri uri, @NonNull final CustomTabsReadyListener listener) {
        String packageName = findPackageName(context);
        // Without a Custom Tabs browser, the failure is reported synchronously and nothing is
        // bound.
        if (packageName == null) {
            listener.onDisconnected();
            return;
        }
        // Binding and unbinding both use the application context, so the binding does not depend
        // on the caller's activity and each unbind matches its earlier bind.
        final Context appContext = context.getApplicationContext();
        // Drops the previous binding before replacing it, so repeated connects do not leave old
        // connections bound.
        if (connection != null) {
            try {
                appContext.unbindService(connection);
            } catch (IllegalArgumentException ignored) {
                // not bound any more
            }
        }
        connection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(@NonNull ComponentName name, @NonNull CustomTabsClient client) {
                // Flags 0 asks the browser to preload its process; the session is created without
                // a navigation callback.
                client.warmup(0L);
                session = client.newSession(null);
                // Without a session or a URI there is nothing to prefetch, but the listener is
                // still told it is connected.
                if (session != null && uri != null) {
                    session.mayLaunchUrl(uri, null, null);
                }
                listener.onConnected();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing the session makes later launches open without the warmed session.
                session = null;
                listener.onDisconnected();
            }
        };
        boolean bound;
        try {
            bound = CustomTabsClient.bindCustomTabsService(appContext, packageName, connection);
        } catch (SecurityException e) {
            // A refused bind is handled like any other failed bind.
            bound = false;
        }
        if (!bound) {
            // Clearing connection keeps the next connect from unbinding a connection that was
            // never bound.
            connection = null;
            listener.onDisconnected();
        }
    }

    /** Opens uri in a Custom Tab of the given browser package (any browser when null). */
    public void launchUrl(@NonNull Activity activity, @Nullable String packageName, @NonNull Uri uri) {
        // Ties the tab to the session that announced the URI, when one exists.
        CustomTabsIntent.Builder builder = session != null
                ? new CustomTabsIntent.Builder(session) : new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        // Pinning the package sends the intent to that browser only; with null, the system picks
        // the handler.
        if (packageName != null) {
            customTabsIntent.intent.setPackage(packageName);
        }
        customTabsIntent.launchUrl(activity, uri);
    }

    /** Opens uri in a Custom Tab, with the given toolbar colour when not null. */
    public void launchUrl(@NonNull Activity activity, @Nullable String packageName, @NonNull Uri uri,
                          @Nullable Integer toolbarColor) {
        CustomTabsIntent.Builder builder = session != null
                ? new CustomTabsIntent.Builder(session) : new CustomTabsIntent.Builder();
        // Only the default colour scheme gets the toolbar colour; null keeps the browser's own
        // colour.
        if (toolbarColor != null) {
            builder.setDefaultColorSchemeParams(new androidx.browser.customtabs.CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(toolbarColor).build());
        }
        CustomTabsIntent customTabsIntent = builder.build();
        if (packageName != null) {
            customTabsIntent.intent.setPackage(packageName);
        }
        customTabsIntent.launchUrl(activity, uri);
    }
}
