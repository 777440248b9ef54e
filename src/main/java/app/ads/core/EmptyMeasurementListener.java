/*
 * Final, stateless OnAdStateListener whose body declares just an empty constructor.
 */
package app.ads.core;

import app.listener.OnAdStateListener;

public final class EmptyMeasurementListener
    implements OnAdStateListener
{
    public EmptyMeasurementListener()
    {
    }
}
