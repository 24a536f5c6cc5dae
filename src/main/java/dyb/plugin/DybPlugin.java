/*
 * Exposes a static init that takes a Context and does nothing.
 */
package dyb.plugin;

import android.content.Context;

public class DybPlugin {
  public static void init(Context context) {}
}
