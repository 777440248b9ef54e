/* Stand-in for the OM SDK partner library (com.iab.omid), which no registry serves: only the members the app calls; it records state and measures nothing. */
package com.iab.omid.library.yahoocorpjp.adsession.media;

public enum Position {
    PREROLL, MIDROLL, POSTROLL, STANDALONE
}
