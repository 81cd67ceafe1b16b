// Stand-in for the Baidu map SDK (com.baidu.mapapi): a pop-up over the map (declared only, never shown).
package com.baidu.mapapi.map;

public class InfoWindow {
}
