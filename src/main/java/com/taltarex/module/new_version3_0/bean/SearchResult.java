package com.taltarex.module.new_version3_0.bean;

/**
 * Reply of the search request; nothing of it is read.
 */
public class SearchResult {
}
