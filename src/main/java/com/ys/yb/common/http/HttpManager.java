/*
 * Gives lazy access to the four API clients. Each getter checks its slot in Infozr. If the slot is
 * null, it calls that client's registerInstance, which makes the client's singleton and stores it
 * through the matching Infozr setter. The getter then returns the slot.
 */
package com.ys.yb.common.http;

public class HttpManager {

  public static UserHttp UserHttp() {
    if (Infozr.userHttp == null) {
      UserHttp.registerInstance();
    }
    return Infozr.userHttp;
  }

  public static ProductHttp ProductHttp() {
    if (Infozr.productHttp == null) {
      ProductHttp.registerInstance();
    }
    return Infozr.productHttp;
  }

  public static ShopHttp ShopHttp() {
    if (Infozr.shopHttp == null) {
      ShopHttp.registerInstance();
    }
    return Infozr.shopHttp;
  }

  public static OrderHttp OrderHttp() {
    if (Infozr.orderHttp == null) {
      OrderHttp.registerInstance();
    }
    return Infozr.orderHttp;
  }


  /**
   * Each slot is written only through its setter, so setting one to null makes the next getter
   * register the same singleton again.
   */
  public static class Infozr {
    private static UserHttp userHttp;
    private static OrderHttp orderHttp;
    private static ProductHttp productHttp;
    private static ShopHttp shopHttp;

    public static void setUserHttp(UserHttp userHttps) {
      userHttp = userHttps;
    }

    public static void setOrderHttp(OrderHttp orderHttp) {
      Infozr.orderHttp = orderHttp;
    }

    public static void setProductHttp(ProductHttp productHttp) {
      Infozr.productHttp = productHttp;
    }

    public static void setShopHttp(ShopHttp shopHttp) {
      Infozr.shopHttp = shopHttp;
    }
  }

}
