// Stand-in for the Baidu map SDK: CoordType, the coordinate system of the map.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
