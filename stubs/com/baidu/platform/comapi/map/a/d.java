// Stand-in for one of the Baidu map SDK's internal map events (posted by map/b/b/d.java).
package com.baidu.platform.comapi.map.a;

public class d {
}
