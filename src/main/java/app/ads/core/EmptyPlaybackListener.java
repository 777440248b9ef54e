/*
 * Final, stateless OnAdLoadListener with no members except an empty constructor.
 */
package app.ads.core;

import app.listener.OnAdLoadListener;

public final class EmptyPlaybackListener
    implements OnAdLoadListener
{
    public EmptyPlaybackListener()
    {
    }
}
