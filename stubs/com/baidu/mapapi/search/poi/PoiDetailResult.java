/* Stand-in for the Baidu POI detail result (not served by any registry): the stand-in search never produces one. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
