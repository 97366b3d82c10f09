/*
 * On connect, converts the binder with IAlixPay.Stub.asInterface, passes it to e.a(owner, …) while
 * holding the monitor of the object e.a(owner) returns, and then notifies one thread waiting on
 * that monitor; on disconnect, passes null without locking.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

public final class AlipayServiceConnection
  implements ServiceConnection
{
  private final com.alipay.sdk.util.e owner;

  public AlipayServiceConnection(com.alipay.sdk.util.e owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
    synchronized (com.alipay.sdk.util.e.a(this.owner))
    {
      com.alipay.sdk.util.e.a(this.owner, IAlixPay.Stub.asInterface(paramIBinder));
      com.alipay.sdk.util.e.a(this.owner).notify();
      return;
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName paramComponentName)
  {
    com.alipay.sdk.util.e.a(this.owner, null);
  }
}
