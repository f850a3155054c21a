/*
 * Robolectric tests of BackgroundTask. doInBackground runs off the main looper, while progress and
 * result are delivered on it. Once every core pool thread is busy, queued tasks run newest first
 * by default and oldest first under FIFO, and a full queue drops its oldest task. Recorder tasks
 * either block on a gate semaphore or record their name, and two semaphores count the blockers
 * that have started and the recorders that have run.
 */
package cn.com.oblenex.venvy.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    /**
     * Synchronized because pool threads add to it while the test thread copies it.
     */
    private final List<Object> order = Collections.synchronizedList(new ArrayList<Object>());
    private final Semaphore started = new Semaphore(0);
    private final Semaphore done = new Semaphore(0);

    /** Records its name; a task handed a gate holds its pool thread until the gate opens. */
    private final class Recorder extends BackgroundTask {
        @Override
        protected Object doInBackground(Object... params) {
            // params[1] is a gate for a blocker and null for a task that records params[0].
            if (params[1] != null) {
                started.release();
                ((Semaphore) params[1]).acquireUninterruptibly();
            } else {
                order.add(params[0]);
                done.release();
            }
            return params[0];
        }
    }

    /** The executor checks the pool's active count, so each test leaves the pool idle for the next. */
    @After
    public void awaitIdlePool() throws Exception {
        while (BackgroundTask.THREAD_POOL_EXECUTOR.getActiveCount() > 0) {
            Thread.sleep(5);
        }
    }

    /** Fills the pool, queues tasks 0..queued-1, frees one thread and returns the order in which runs tasks ran. */
    private List<Object> runPastPoolSize(QueueType type, int queued, int runs) throws Exception {
        BackgroundTask.setQueueType(type);
        Semaphore gate = new Semaphore(0);
        // Filling every core thread and waiting until all of them have started makes sure the
        // tasks queued next wait in the queue instead of starting at once.
        for (int i = 0; i < BackgroundTask.CORE_POOL_SIZE; i++) {
            new Recorder().execute("blocker", gate);
        }
        assertTrue(started.tryAcquire(BackgroundTask.CORE_POOL_SIZE, 5, TimeUnit.SECONDS));
        for (int i = 0; i < queued; i++) {
            new Recorder().execute(i, null);
        }
        // One permit frees a single blocker, so the queued tasks run one at a time on that thread,
        // in the order the queue gives them out.
        gate.release();
        boolean ran = done.tryAcquire(runs, 10, TimeUnit.SECONDS);
        List<Object> result = new ArrayList<Object>(order);
        // Frees the other blockers before any assert can fail, so the next test finds the pool
        // idle.
        gate.release(BackgroundTask.CORE_POOL_SIZE);
        // Puts back the default order for later tests.
        BackgroundTask.setQueueType(QueueType.LIFO);
        assertTrue(ran);
        return result;
    }

    @Test
    public void resultAndProgressReachMainThread() throws Exception {
        final List<Object> seen = new ArrayList<Object>();
        new BackgroundTask() {
            @Override
            protected Object doInBackground(Object... params) {
                // Reports false, because this runs on a pool thread and not on the main looper.
                publishProgress(params[0], Looper.myLooper() == Looper.getMainLooper());
                return params[0] + " done";
            }

            @Override
            protected void onProgressUpdate(Object... values) {
                seen.addAll(Arrays.asList(values));
            }

            @Override
            protected void onPostExecute(Object result) {
                seen.add(result);
                seen.add(Looper.myLooper() == Looper.getMainLooper());
            }
        }.execute("job");
        // Runs the main looper until both progress values, the result and its flag have arrived,
        // or 5 s pass.
        for (long end = System.currentTimeMillis() + 5000; seen.size() < 4 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList("job", false, "job done", true), seen);
    }

    @Test
    public void queuedTasksRunNewestFirstByDefault() throws Exception {
        assertEquals(Arrays.asList(2, 1, 0), runPastPoolSize(QueueType.LIFO, 3, 3));
    }

    @Test
    public void fifoRunsOldestQueuedTaskFirst() throws Exception {
        assertEquals(Arrays.asList(0, 1, 2), runPastPoolSize(QueueType.FIFO, 3, 3));
    }

    @Test
    public void fullQueueDropsOldestTask() throws Exception {
        // The queue limit is taken as (CORE_POOL_SIZE + 3) * 16; queuing one more than that pushes
        // out task 0, so the first recorded task is 1.
        int limit = (BackgroundTask.CORE_POOL_SIZE + 3) * 16;
        List<Object> ran = runPastPoolSize(QueueType.FIFO, limit + 1, limit);
        assertEquals(limit, ran.size());
        assertEquals(1, ran.get(0));
    }
}
