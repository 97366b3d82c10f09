/*
 * Drains the list returned by a(queue) from the front, running each non-null Runnable in turn at
 * default thread priority. Any exception ends the loop, and b(queue) is called in finally either
 * way.
 */
package unnamed;

public final class TaskQueueRunner
  implements Runnable
{
  private final com.alipay.apmobilesecuritysdk.f.b queue;

  public TaskQueueRunner(com.alipay.apmobilesecuritysdk.f.b queue)
  {
    this.queue = queue;
  }

  @Override
public final void run()
  {
    try
    {
      android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
      while (!com.alipay.apmobilesecuritysdk.f.b.a(this.queue).isEmpty())
      {
        Runnable localRunnable = (Runnable)com.alipay.apmobilesecuritysdk.f.b.a(this.queue).get(0);
        com.alipay.apmobilesecuritysdk.f.b.a(this.queue).remove(0);
        if (localRunnable != null)
          localRunnable.run();
      }
    }
    catch (Exception localException)
    {
    }
    finally
    {
      com.alipay.apmobilesecuritysdk.f.b.b(this.queue);
    }
  }
}
