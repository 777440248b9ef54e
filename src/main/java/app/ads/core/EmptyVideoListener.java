/*
 * Final, stateless ErrorListener declaring only an empty public constructor here.
 */
package app.ads.core;

import app.feedback.ErrorListener;

public final class EmptyVideoListener
    implements ErrorListener
{
    public EmptyVideoListener()
    {
    }
}
