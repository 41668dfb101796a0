/*
 * Runs submitted tasks one at a time on a single background thread that exists only while work is
 * pending. enqueue creates a single-thread executor on demand and counts pending tasks under the
 * class lock. Each task's wrapper lowers the count when it ends and, at zero, shuts the executor
 * down and clears both it and the recorded thread. threadFactory stores the thread it makes in
 * eventThread, which runOnEventThread checks so it can run a task inline when already on that
 * thread.
 */
package events;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EventThread extends Thread
{
    private EventThread(Runnable task)
    {
        super(task);
    }

    public static void runOnEventThread(Runnable task) {
        // A task submitted from the event thread itself runs at once instead of waiting behind the
        // task now running.
        if (Thread.currentThread() == eventThread)
            task.run();
        else
            enqueue(task);
    }

    public static void enqueue(final Runnable task) {
        ExecutorService executorService;
        synchronized (EventThread.class) {
            // Counting before execute, under the same lock the teardown uses, keeps a finishing
            // task from seeing zero and shutting down the executor this task is about to be handed
            // to.
            ++taskCount;
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor(threadFactory);
            }
            executorService = executor;
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    logger.log(Level.SEVERE, "Task threw exception", t);
                    // The failure is logged and then rethrown, and the finally block still lowers
                    // the count.
                    throw t;
                } finally {
                    // the executor and its thread are discarded once the last pending task is done
                    synchronized (EventThread.class) {
                        --taskCount;
                        if (0 == taskCount) {
                            executor.shutdown();
                            executor = null;
                            eventThread = null;
                        }
                    }
                }
            }
        });
    }

    public static int taskCount = 0;

    public static ExecutorService executor;
    public static final Logger logger = Logger.getLogger(EventThread.class.getName());

    public static final ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            eventThread = new EventThread(task);
            eventThread.setName("EventThread");
            // The thread is created inside the first execute, on the submitting thread, so it
            // copies that caller's daemon status.
            eventThread.setDaemon(Thread.currentThread().isDaemon());
            return eventThread;
        }
    };

    public static EventThread eventThread;
}
