/*
 * Final, stateless OnAdEventListener adding nothing but an empty public constructor.
 */
package app.ads.core;

import app.listener.OnAdEventListener;

public final class EmptyNativeListener
    implements OnAdEventListener
{
    public EmptyNativeListener()
    {
    }
}
