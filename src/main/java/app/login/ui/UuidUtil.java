/*
 * Returns a new random version 4 UUID as a hyphenated string.
 */
package app.login.ui;

import java.util.UUID;

public class UuidUtil {

    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
