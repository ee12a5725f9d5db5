/*
 * Lowest-priority thread that does no work and just waits on its own monitor until interrupted.
 */
package unnamed;

public final class IdleThread extends Thread {

	public IdleThread(ThreadGroup tg, String name) {
		super(tg, name);
	}

	@Override
	public final void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
		synchronized (this) {
			try {
				// Loops so that notify calls or spurious wakeups never end the thread.
				for (;;) {
					this.wait();
				}
			} catch (InterruptedException ex) {
				// An interrupt ends the thread
			}
		}
	}
}
