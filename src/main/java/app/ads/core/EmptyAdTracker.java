/*
 * Final, stateless StateChangeListener adding nothing beyond an empty public constructor.
 */
package app.ads.core;

import app.feedback.StateChangeListener;

public final class EmptyAdTracker
    implements StateChangeListener
{
    public EmptyAdTracker()
    {
    }
}
