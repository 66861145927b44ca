/*
 * One page of a paged list response together with its paging counts.
 */
package com.elvatra.yanyu.http;

import java.util.List;

public class XPage<T> {

    public int total;
    public int page;
    public int pageSize;
    public int size;
    public int totalPages;
    public List<T> data;
}
