// Stand-in for Baidu map search (com.baidu.mapapi.search.geocode): the result of an address-to-position search.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
