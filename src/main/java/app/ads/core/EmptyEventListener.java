/*
 * Final, stateless FillerActionListener with only an empty public constructor declared.
 */
package app.ads.core;

import app.feedback.FillerActionListener;

public final class EmptyEventListener
    implements FillerActionListener
{
    public EmptyEventListener()
    {
    }
}
