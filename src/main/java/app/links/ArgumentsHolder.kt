/*
 * Wraps an argument Bundle, and the internal constructor limits creation to this module.
 */
package app.links

import android.os.Bundle

class ArgumentsHolder internal constructor(val arguments: Bundle)
