package com.micros.xstore.config.listview;

/**
 * The configuration of a list view's column, handed to a cell data handler.
 */
public class ListViewColumnType {
}
