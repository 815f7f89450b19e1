/*
 * Holds one named component's integer mode and a growing list of IntentFilter objects, with a text
 * form joining the name and filters.
 */
package com.vivo.unionsdk.manifest;

import android.content.IntentFilter;

import java.util.ArrayList;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ReceiverConfig extends ComponentEntry
{
  private int mode;
  private ArrayList filters = new ArrayList();

  public ReceiverConfig(String paramString)
  {
    super(paramString);
  }

  public String toString()
  {
    return StringDecoder.timer(new byte[0], 207) + getName() + StringDecoder.timer(new byte[0], 181) + this.filters + StringDecoder3.INSTANCE(new byte[0], 209);
  }

  public ArrayList getFilters()
  {
    // Returns the live list, not a copy, so caller changes alter this config.
    return this.filters;
  }

  public int getMode() {
    return this.mode;
  }

  public void setMode(int paramInt) {
    this.mode = paramInt;
  }

  public void addFilter(IntentFilter paramIntentFilter) {
    // Null filters are skipped rather than stored.
    if (paramIntentFilter != null)
      this.filters.add(paramIntentFilter);
  }
}
