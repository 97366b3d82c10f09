package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Makes the executors of the image loader engine.
 */
public final class ExecutorFactory {

    /**
     * A fixed pool of threadPoolSize threads of the given priority, taking tasks in queueType order.
     */
    public static Executor createExecutor(int threadPoolSize, final int threadPriority, QueueOrder queueType) {
        // For LIFO, offer puts each task at the head, so the newest queued task runs first.
        BlockingQueue<Runnable> queue = queueType == QueueOrder.LIFO ? new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable task) {
                return offerFirst(task);
            }
        } : new LinkedBlockingQueue<Runnable>();
        // Core size equals max size, so the pool never grows or shrinks and the zero keep-alive
        // never applies.
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, queue,
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable task) {
                        Thread thread = new Thread(task);
                        // With the default of NORM_PRIORITY - 2 the priority is 3.
                        thread.setPriority(threadPriority);
                        return thread;
                    }
                });
    }

    /**
     * Runs the short dispatch tasks of the engine.
     */
    public static Executor createTaskExecutor() {
        // Cached pool: threads are made on demand and idle ones are reused, so short tasks never
        // wait in a queue.
        return Executors.newCachedThreadPool();
    }
}
