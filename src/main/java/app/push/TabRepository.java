package app.push;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.data.TabCache;
import app.data.TabConfigApi;
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.NavigationResponse;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator.TabListParser;

import retrofit2.Response;

/**
 * Repository for reading, fetching and saving tabs.
 */
public class TabRepository {
    @Nullable
    public Tab findTabById(@NonNull Context context, String tabId) {
        // A first match wins; a null tabId never matches, so the result is null.
        List<Tab> tabs = getTabs(context);
        for (Tab tab : tabs) {
            if (tab.getId().equals(tabId)) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Find a tab by api_key from the given context.
     *
     * @param context Application context
     * @param apiKey  The api_key to search for
     * @return Tab with matching api_key, or null if not found
     */
    public Tab findTabByKey(@NonNull Context context, @NonNull String apiKey) {
        List<Tab> tabs = getTabs(context);
        for (Tab tab : tabs) {
            // Calling equals on apiKey means a tab with a null api key is skipped instead of
            // throwing.
            if (apiKey.equals(tab.getApiKey())) {
                return tab;
            }
        }
        return null;
    }


    /**
     * Find a tab by its SSP id; null when no tab has it.
     */
    @Nullable
    public Tab getTabBySspId(@NonNull Context context, String sspId) {
        for (Tab tab : getTabs(context)) {
            if (sspId != null && sspId.equals(tab.getSspId())) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Get all tabs from the given context.
     *
     * @param context Application context
     * @return List of tabs
     */
    public List<Tab> getTabs(@NonNull Context context) {
        // 1. Check cache first (memory)
        TabCache cache = TabCache.getInstance();
        List<Tab> cachedTabs = cache.getTabs();
        // Only a null from the cache triggers a reread; a cached empty list is returned as is and
        // is never reparsed.
        if (cachedTabs != null) {
            return cachedTabs;
        }

        // 2. Parse the stored tab master via TabConfigApi
        TabConfigApi tabConfigApi = new TabConfigApi();
        String jsonString = tabConfigApi.getTabMasterJson(context);
        // The parsed list is cached even when empty, so later calls skip reading the stored
        // master.
        List<Tab> tabs = TabListParser.parseTabs(jsonString);

        // 3. Cache for future use
        cache.putTabs(tabs);

        return tabs;
    }

    /**
     * Get all tabs for a specific category.
     *
     * @param context  Application context
     * @param category Category key
     * @return List of tabs in the category
     */
    public List<Tab> getTabsByCategory(@NonNull Context context, @NonNull String category) {
        List<Tab> result = new ArrayList<>();
        for (Tab tab : getTabs(context)) {
            // Calling equals on category means tabs with a null category are skipped instead of
            // throwing.
            if (category.equals(tab.getCategory())) {
                result.add(tab);
            }
        }
        return result;
    }

    /**
     * Get all enabled tabs.
     *
     * @param context Application context
     * @return List of enabled tabs
     */
    public List<Tab> getEnabledTabs(@NonNull Context context) {
        // Returns a new list in the original tab order; an empty result means no tab is enabled.
        List<Tab> result = new ArrayList<>();
        for (Tab tab : getTabs(context)) {
            if (tab.isEnabled()) {
                result.add(tab);
            }
        }
        return result;
    }

    /**
     * Fetch all tab data from network and cache the parsed tabs.
     *
     * @return NavigationResponse containing all tabs, or null if the request fails or no tabs are found
     */
    public NavigationResponse fetchTabData() throws IOException {
        TabConfigApi tabConfigApi = new TabConfigApi();
        // An IOException from the request reaches the caller; only an unsuccessful response or a
        // null body gives null.
        Response<NavigationResponse> response = tabConfigApi.fetchTabList();

        if (!response.isSuccessful() || response.body() == null) {
            return null;
        }

        List<Tab> tabs = TabListParser.mergeTabs(response.body());
        // An empty merge returns null and leaves the cache unchanged. Nothing is saved here;
        // persisting the body needs a separate saveTabData call.
        if (tabs.isEmpty()) {
            return null;
        }

        TabCache.getInstance().putTabs(tabs);
        return response.body();
    }

    /**
     * Save fetched tabs
     * Converts the response to JSON and saves it via TabConfigApi
     *
     * @param context  Application context
     * @param response NavigationResponse to save
     * @throws com.google.gson.JsonIOException if serialization fails
     */
    public void saveTabData(@NonNull Context context, NavigationResponse response) throws com.google.gson.JsonIOException {
        Gson gson = new Gson();
        // Serialized with the explicit NavigationResponse type, so a subclass instance is written
        // using only that type's fields.
        String jsonString = gson.toJson(response, NavigationResponse.class);
        new TabConfigApi().saveTabMasterJson(context, jsonString);
    }

}
