/*
 * Measures how long one connection lasted, in whole seconds, from System.nanoTime marks. start and
 * stop bracket the connection, and reset clears both marks; every access holds the instance
 * monitor. A zero mark means unset.
 */
package com.zennenor.android.rasmobile.redx;

public final class ConnectionTimer {
	// ============================================================
	private static final String TAG = ConnectionTimer.class.getSimpleName();
	// ============================================================
	// Members -------------------------------------------------
	private long startNanos = 0;
	private long endNanos = 0;

	// ============================================================
	// Public Methods -------------------------------------------
	public final void reset() {
		synchronized (this) {
			this.startNanos = 0;
			this.endNanos = 0;
		}	// synchronized
	}

	public final void start() {
		synchronized (this) {
			this.startNanos = System.nanoTime();
		}	// synchronized
	}

	public final void stop() {
		synchronized (this) {
			// Must start before stopping...
			if (this.startNanos != 0) {
				// A stop without a prior start leaves endNanos at zero, so getElapsedSeconds then
				// returns 0.
				this.endNanos = System.nanoTime();
			}	// if
		}	// synchronized
	}

	public final long getElapsedSeconds() {
		synchronized (this) {
			if ((this.startNanos != 0)
					&& (this.endNanos != 0)
					&& (this.endNanos > this.startNanos)) {
				// Integer division truncates; e.g. 2,700,000,000 ns elapsed gives 2. Unset marks,
				// or an end not after the start, give 0.
				return (this.endNanos - this.startNanos) / 1000000000;
			}	// if
		}	// synchronized

		return 0;
	}
	// ============================================================
}
