package jp.co.weltalin.android.sports.sportsnavi;

import com.google.firebase.FirebaseApp;

/**
 * The app as the OS starts it: Android runs the manifest's FirebaseInitProvider before
 * Application.onCreate, Robolectric runs no manifest provider first, so this does its one step;
 * and the VM names itself as Android's does, which Retrofit reads to answer on the main thread.
 */
public class HostApplication extends YJSSApplication {
    @Override
    public void onCreate() {
        System.setProperty("java.vm.name", "Dalvik");
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
