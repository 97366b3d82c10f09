/*
 * Runnable that, when run, passes the stored SDK activity object to a static SDK method.
 */
package unnamed;

public final class FinishTask implements Runnable {
    public final com.alipay.sdk.app.b activity;
    
    public FinishTask(com.alipay.sdk.app.b activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        com.alipay.sdk.app.b.b(activity);
    }
}
