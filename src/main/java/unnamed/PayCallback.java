/*
 * Answers a remote service's callbacks. It never asks to hide the loading screen and ignores
 * payEnd. It turns startActivity requests into an explicit ACTION_MAIN intent carrying the caller
 * pid, launched only when e.b(owner) is non-null.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.app.IRemoteServiceCallback;

public final class PayCallback extends IRemoteServiceCallback.Stub
{
  private final com.alipay.sdk.util.e owner;

  public PayCallback(com.alipay.sdk.util.e owner)
  {
    this.owner = owner;
  }

  @Override
public final boolean isHideLoadingScreen()
  {
    return false;
  }

  @Override
public final void payEnd(boolean paramBoolean, String paramString)
  {
  }

  @Override
public final void startActivity(String paramString1, String paramString2, int paramInt, Bundle paramBundle)
  {
    Intent localIntent = new Intent(Intent.ACTION_MAIN, null);
    if (paramBundle == null)
      paramBundle = new Bundle();
    try
    {
      // A failure while adding extras is swallowed, and the intent is still launched.
      paramBundle.putInt("CallingPid", paramInt);
      localIntent.putExtras(paramBundle);
    }
    catch (Exception localException)
    {
    }
    localIntent.setClassName(paramString1, paramString2);
    if (com.alipay.sdk.util.e.b(this.owner) != null)
      com.alipay.sdk.util.e.b(this.owner).startActivity(localIntent);
  }
}
