package unnamed;

import java.util.concurrent.Executor;

/**
 * Settings of the image loader engine.
 */
public class LoaderConfig {
    public DiskCache diskCache;

    public Executor diskExecutor;
    public Executor networkExecutor;
    /**
     * True when the executor was supplied rather than made by ExecutorFactory.
     */
    public boolean customDiskExecutor;
    public boolean customNetworkExecutor;

    /**
     * Three threads per pool unless set otherwise.
     */
    public int threadPoolSize = 3;
    /**
     * 5 - 2 = 3, below normal, so loading threads yield to the UI thread.
     */
    public int threadPriority = Thread.NORM_PRIORITY - 2;
    public QueueOrder queueType = QueueOrder.FIFO;
}
