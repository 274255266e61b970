/*
 * Callbacks for a Rebound Spring as it updates, comes to rest, activates and changes its end
 * value.
 */
package com.pellatra.invest.widget.stackCard;
import com.facebook.rebound.Spring;

public interface SpringListener {
  void onSpringUpdate(Spring spring);

  void onSpringAtRest(Spring spring);

  void onSpringActivate(Spring spring);

  void onSpringEndStateChange(Spring spring);
}
