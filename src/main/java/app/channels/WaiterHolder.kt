/*
 * Wraps a single Waiter; toString prints it as WaiterEB(...).
 */
package app.channels

import kotlinx.coroutines.Waiter

private class WaiterHolder(@JvmField val waiter: Waiter) {
  override fun toString(): String = "WaiterEB($waiter)"
}
