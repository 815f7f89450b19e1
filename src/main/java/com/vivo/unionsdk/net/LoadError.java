/*
 * Carries a failure code and, for code 0 only, a decoded message.
 */
package com.vivo.unionsdk.net;

import app.ad.splash.util.decoder.StringDecoder3;

public class LoadError
{
  private String message;
  private int code;
  private boolean ready = false;

  public LoadError(int paramInt) {
    this.code = paramInt;
    // Other codes leave message null, so getMessage can return null.
    if (paramInt == 0)
      this.message = StringDecoder3.INSTANCE(new byte[0], 25);
  }

  public String getMessage()
  {
    return this.message;
  }

  public int getCode()
  {
    return this.code;
  }
}
