package consent;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.consent_sdk.zzcl;
import com.google.android.gms.internal.consent_sdk.zzct;

import java.util.ArrayList;
import java.util.List;

/** Debug settings for consent information requests. */
public class ConsentDebugSettings {
  private final boolean debugDevice;
  private final int geography;

  private ConsentDebugSettings(ConsentDebugSettings.Builder builder) {
    // Computed once at build time. The device counts as a debug device if the first check passes,
    // its id is among the test ids, or the builder forces it.
    debugDevice = zzct.zza(true) || builder.testDeviceIds.contains(zzcl.zza(builder.context)) || builder.forceDebugDevice;
    geography = builder.geography;
  }

  /** Returns the debug geography. */
  public int getGeography() {
    return geography;
  }

  /** Returns whether this device is configured for debugging. */
  public boolean isDebugDevice() {
    return debugDevice;
  }

  /** Builder for {@link ConsentDebugSettings}. */
  public static class Builder {

    private final Context context;
    private final List testDeviceIds;

    private boolean forceDebugDevice;

    /**
     * Defaults to 0 when the builder is not given a geography.
     */
    private int geography = 0;

    /** Constructs a new Builder. */
    public Builder(@RecentlyNonNull Context context) {
      // The application context is used to look up the device id.
      this.context = context.getApplicationContext();
      // Starts empty, so no device matches by id unless ids are added to this list.
      this.testDeviceIds = new ArrayList();
    }

    /** Returns a {@link ConsentDebugSettings} built from this builder. */
    @RecentlyNonNull
    public ConsentDebugSettings build() {
      return new ConsentDebugSettings(this);
    }
  }
}
