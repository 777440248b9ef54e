/*
 * Finds the sibling apps by asking the package manager for services that answer an intent named
 * after the shared data service class. It keeps only other packages whose signing certificate
 * matches this app's. isAllowedPackage builds on that list to check a caller.
 */
package sharedata;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.yconnect.sdk.SharedDataService;

/**
 * The sibling apps that share the login state: installed apps, other than this one, that host the
 * login SDK's {@link SharedDataService} and are signed with this app's certificate.
 */
public final class PackageNames {

    private PackageNames() {
    }

    @NonNull
    public static List<String> getPackageNames(@NonNull Context context) {
        List<String> packages = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(SharedDataService.class.getName());
        List<ResolveInfo> services = pm.queryIntentServices(intent, 0);
        // Returns an empty list rather than null when nothing answers.
        if (services == null) {
            return packages;
        }
        String own = context.getPackageName();
        for (ResolveInfo info : services) {
            if (info.serviceInfo == null) {
                continue;
            }
            String name = info.serviceInfo.packageName;
            // One app may declare several matching services, so each package is added once;
            // SIGNATURE_MATCH requires both apps to be signed with matching certificates.
            if (!own.equals(name) && !packages.contains(name)
                    && pm.checkSignatures(own, name) == PackageManager.SIGNATURE_MATCH) {
                packages.add(name);
            }
        }
        return packages;
    }

    /**
     * Whether a caller of the shared data service may read or change this app's login state: this
     * app itself, or a sibling app signed with the same certificate.
     */
    public static boolean isAllowedPackage(@NonNull Context context, @NonNull String packageName) {
        String own = context.getPackageName();
        if (own.equals(packageName)) {
            // This app passes without querying the package manager.
            return true;
        }
        PackageManager pm = context.getPackageManager();
        // Runs the full service query on every call.
        return getPackageNames(context).contains(packageName)
                && pm.checkSignatures(own, packageName) == PackageManager.SIGNATURE_MATCH;
    }
}
