/*
 * Hooks that run before and after a Rebound spring system integrates each step.
 */
package com.pellatra.invest.widget.stackCard;
import com.facebook.rebound.BaseSpringSystem;

public interface SpringSystemListener {
  void onBeforeIntegrate(BaseSpringSystem springSystem);
  void onAfterIntegrate(BaseSpringSystem springSystem);
}
