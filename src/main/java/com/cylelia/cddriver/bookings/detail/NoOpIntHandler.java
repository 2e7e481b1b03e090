/*
 * Unboxes the clicked position and discards it.
 */
package com.cylelia.cddriver.bookings.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Click handler for the activity log; clicks are ignored.
final class NoOpIntHandler extends Lambda implements Function1 {
  /**
   * It holds no state, so one instance serves every caller.
   */
  public static final NoOpIntHandler INSTANCE = new NoOpIntHandler();

  @Override
  public Object invoke(Object position) {
    this.onItemClick(((Number) position).intValue());
    return Unit.INSTANCE;
  }

  public final void onItemClick(int position) {
  }

  NoOpIntHandler() {
    // 1 is the function's argument count.
    super(1);
  }
}
