package com.belvanex.hades.simulator;

import com.belvanex.hades.models.Design;
import com.belvanex.hades.signals.Signal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A real-time event kernel: simulated seconds follow wall-clock seconds. Its own daemon thread
 * takes the events in time order (same time: in the order scheduled) once their time has come,
 * and after each time step tells the KernelListeners. The UI thread may schedule, run, pause and
 * stop at any time; one fair lock guards the queue and the time.
 */
public class SimKernel {

	private static final int STOPPED = 0, PAUSED = 1, RUNNING = 2;
	/**
	 * The idle kernel thread sleeps at most this long (ns) before it looks at the queue again.
	 */
	private static final long MAX_SLEEP = TimeUnit.SECONDS.toNanos(1);

	private final ReentrantLock lock = new ReentrantLock(true);
	private final Condition queueChanged = lock.newCondition();
	private final PriorityQueue<SimEvent> queue = new PriorityQueue<SimEvent>(16, new Comparator<SimEvent>() {
		@Override
		public int compare(SimEvent a, SimEvent b) {
			int result = Double.compare(a.getTime(), b.getTime());
			return result != 0 ? result : Long.compare(a.number, b.number);
		}
	});
	private final List<KernelListener> listeners = new CopyOnWriteArrayList<KernelListener>();
	private Design design;
	private int state = STOPPED;
	private long scheduled;
	/**
	 * While events are handled, their time; otherwise as far as the clock has run, but never past
	 * the next pending event, so that time never goes back.
	 */
	private double simTime;
	/**
	 * System.nanoTime() at simulation time 0 of the running clock.
	 */
	private long startNanos;
	private boolean handling;
	/**
	 * The thread of the current run; an older one ends when it sees it is no longer this.
	 */
	private Thread thread;

	public void setDesign(Design design) {
		this.design = design;
	}

	public void registerKernelListener(KernelListener listener) {
		listeners.add(listener);
	}

	/**
	 * True before the first run and after stopSimulation; a paused kernel is not stopped.
	 */
	public boolean isStopped() {
		lock.lock();
		try {
			return state == STOPPED;
		} finally {
			lock.unlock();
		}
	}

	public double getSimTime() {
		lock.lock();
		try {
			if (!handling) {
				double clock = state == RUNNING ? (System.nanoTime() - startNanos) / 1e9 : simTime;
				SimEvent next = queue.peek();
				simTime = Math.max(simTime, next == null ? clock : Math.min(clock, next.getTime()));
			}
			return simTime;
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Starts the clock and the kernel thread. From the stopped state every component of the design
	 * is elaborated first, at time 0; from the paused state the run goes on where it stopped.
	 */
	public void runForever() {
		lock.lock();
		try {
			if (state == RUNNING)
				return;
			if (state == STOPPED) {
				// Paused, the clock stands at 0 while the components schedule their start.
				state = PAUSED;
				for (SimObject component : new ArrayList<SimObject>(design.getComponents()))
					component.elaborate(this);
			}
			state = RUNNING;
			startNanos = System.nanoTime() - (long) (simTime * 1e9);
			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					runKernel();
				}
			}, "SimKernel");
			thread.setDaemon(true);
			thread.start();
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Freezes the time and keeps the pending events.
	 */
	public void pauseSimulation() {
		lock.lock();
		try {
			if (state != RUNNING)
				return;
			getSimTime(); // brings simTime up to the clock
			state = PAUSED;
			thread = null;
			queueChanged.signalAll();
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Ends the run: drops every pending event, sets the time to 0 and every signal of the design
	 * back to its initial value (U).
	 */
	public void stopSimulation() {
		lock.lock();
		try {
			state = STOPPED;
			thread = null;
			queue.clear();
			simTime = 0;
			queueChanged.signalAll();
			for (SimObject component : design.getComponents()) {
				for (Port port : component.getPorts()) {
					if (port.getSignal() != null)
						port.getSignal().reset();
				}
			}
		} finally {
			lock.unlock();
		}
		for (KernelListener listener : listeners)
			listener.update();
	}

	/**
	 * Queues the event; ignored while the kernel is stopped.
	 */
	public void scheduleEvent(SimEvent event) {
		lock.lock();
		try {
			if (state == STOPPED)
				return;
			event.number = scheduled++;
			queue.add(event);
			queueChanged.signalAll();
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Queues an event caused by the user, from the UI thread; the queue is safe for any thread.
	 */
	public void scheduleInteractiveEvent(SimEvent event) {
		scheduleEvent(event);
	}

	public void scheduleWakeup(Wakeable target, double time, Object arg) {
		scheduleEvent(WakeupEvent.getNewWakeupEvent(target, time, arg));
	}

	/**
	 * Drops the pending events the source sent and the wakeups it is to get.
	 */
	public void deleteAllEventsFromSource(Object source) {
		lock.lock();
		try {
			for (Iterator<SimEvent> it = queue.iterator(); it.hasNext(); ) {
				if (it.next().getSource() == source)
					it.remove();
			}
		} finally {
			lock.unlock();
		}
	}

	/**
	 * The kernel thread: sleeps until the next event is due (or the queue changes), then handles
	 * one time step under the lock and tells the listeners.
	 */
	private void runKernel() {
		Thread self = Thread.currentThread();
		while (true) {
			lock.lock();
			try {
				if (thread != self)
					return;
				double clock = (System.nanoTime() - startNanos) / 1e9;
				SimEvent next = queue.peek();
				if (next == null || next.getTime() > clock) {
					queueChanged.awaitNanos(next == null ? MAX_SLEEP
							: Math.min(MAX_SLEEP, (long) Math.ceil((next.getTime() - clock) * 1e9)));
					continue;
				}
				// An event scheduled late for a time already handled runs now.
				simTime = Math.max(simTime, next.getTime());
				handling = true;
				try {
					handleEvents();
				} finally {
					handling = false;
				}
			} catch (InterruptedException e) {
				return;
			} finally {
				lock.unlock();
			}
			for (KernelListener listener : listeners)
				listener.update();
		}
	}

	/**
	 * Handles the events due now, including those the handling schedules for now. A change of a
	 * signal's value evaluates its readers at once.
	 */
	protected void handleEvents() {
		SimEvent event;
		while ((event = nextDueEvent()) != null) {
			if (event.process(simTime)) {
				for (SimObject reader : getReaders(event.getSignal()))
					reader.evaluate(this);
			}
		}
	}

	/**
	 * Takes the next event if it is due at the current time step, else returns null.
	 */
	protected SimEvent nextDueEvent() {
		SimEvent next = queue.peek();
		return next != null && next.getTime() <= simTime ? queue.poll() : null;
	}

	/**
	 * Returns the models on the signal that are not outputs of it (port type 1), each once.
	 */
	protected Set<SimObject> getReaders(Signal signal) {
		Set<SimObject> readers = new LinkedHashSet<SimObject>();
		for (Port port : signal.getPorts()) {
			if (port.getType() != 1)
				readers.add(port.getParent());
		}
		return readers;
	}
}
