/*
 * Keeps one shared instance, created on first use, whose public payShopType value starts at 0 and
 * can be read or changed anywhere.
 */
package com.pellatra.invest.activity;

public class PayShopTypeManager {
  private static PayShopTypeManager sharedClient;

  public int payShopType = 0;

  public static PayShopTypeManager getInstance() {
    if (sharedClient == null) {
      synchronized (PayShopTypeManager.class) {
        if (sharedClient == null) {
          sharedClient = new PayShopTypeManager();
        }
      }
    }
    return sharedClient;
  }

}
