/*
 * Overrides d() so that it returns the calling thread's ThreadLocalRandom instance.
 */
package app.random

import h8.a_2
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class RandomSource : a_2() {
    override fun d(): Random = ThreadLocalRandom.current()
}
