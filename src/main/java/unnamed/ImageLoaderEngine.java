/*
 * Schedules image work across three executors. submitLoad uses the task executor to check the disk
 * cache for a task's uri, then runs the task on the disk executor if a file exists and on the
 * network executor otherwise. submitNetwork sends display tasks straight to the network executor.
 * Before either hand-off, non-custom executors found shut down are rebuilt. It also keeps a tag
 * per target id, one lock per uri, and a shared flag and monitor.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 图片加载任务的执行和调度的引擎
 */
public class ImageLoaderEngine {
    /**
     * Supplies the disk cache, the starting executors, the custom-executor flags and the pool
     * settings used when rebuilding.
     */
    private final LoaderConfig config;

    /**
     * Built once in the constructor; only the disk and network executors are ever refreshed.
     */
    private Executor taskExecutor;
    private Executor networkExecutor;
    private Executor diskExecutor;

    /**
     * Keyed by target id, so targets with the same id share one tag.
     */
    private final Map<Integer, String> tagByTaskId = Collections.synchronizedMap(new HashMap<Integer, String>());
    private final Map<String, ReentrantLock> lockMap = new WeakHashMap<String, ReentrantLock>();

    private final AtomicBoolean stateFlag = new AtomicBoolean(false);
    private final AtomicBoolean closedFlag = new AtomicBoolean(false);
    private final AtomicBoolean releasedFlag = new AtomicBoolean(false);

    private final Object lock = new Object();

    public ImageLoaderEngine(LoaderConfig configuration) {
        this.config = configuration;
        this.diskExecutor = configuration.diskExecutor;
        this.networkExecutor = configuration.networkExecutor;
        this.taskExecutor = ExecutorFactory.createTaskExecutor();
    }

    public void submitLoad(final LoadTask imageLoadingTask) {
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File image = config.diskCache.getFile(imageLoadingTask.getUri());
                // A null file and a file that no longer exists both count as not cached.
                boolean isImageCachedOnDisk = image != null && image.exists();
                // Runs before the executor is chosen, so the chosen one is not one found shut
                // down.
                refreshExecutors();
                (isImageCachedOnDisk ? diskExecutor : networkExecutor).execute(imageLoadingTask);
            }
        });
    }

    /** Config and create new Executor */
    private Executor createExecutor() {
        // Each call makes a new executor from the configured pool size, thread priority and queue
        // type.
        return ExecutorFactory.createExecutor(config.threadPoolSize, config.threadPriority, config.queueType);
    }

    /** Recreates executors that have been shut down, unless they were supplied by the configuration. */
    private void refreshExecutors() {
        // The custom flag is tested first, so a custom executor is never cast to ExecutorService
        // or replaced.
        if (!config.customDiskExecutor && ((ExecutorService) diskExecutor).isShutdown()) {
            diskExecutor = createExecutor();
        }
        if (!config.customNetworkExecutor && ((ExecutorService) networkExecutor).isShutdown()) {
            networkExecutor = createExecutor();
        }
    }

    public void submitNetwork(DisplayTask displayTask) {
        refreshExecutors();
        networkExecutor.execute(displayTask);
    }

    public void runTask(Runnable runnable) {
        taskExecutor.execute(runnable);
    }

    public String getTag(ImageTarget imageAware) {
        return tagByTaskId.get(imageAware.getId());
    }

    public void putTag(ImageTarget imageAware, String tag) {
        tagByTaskId.put(imageAware.getId(), tag);
    }

    public void forgetTag(ImageTarget imageAware) {
        tagByTaskId.remove(imageAware.getId());
    }

    /**
     * Returns the same lock for a uri for as long as its weak entry remains. Callers on different
     * threads take turns with the map.
     */
    public ReentrantLock getLock(String uri) {
        synchronized (lockMap) {
            ReentrantLock lock = lockMap.get(uri);
            if (lock == null) {
                lock = new ReentrantLock();
                lockMap.put(uri, lock);
            }
            return lock;
        }
    }

    public AtomicBoolean getStateFlag() {
        return stateFlag;
    }

    public Object getLock() {
        return lock;
    }

    public boolean isClosed() {
        return closedFlag.get();
    }

    public boolean isReleased() {
        return releasedFlag.get();
    }
}
