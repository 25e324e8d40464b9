/*
 * Selects which ki-destroyed blocks drop items, read from the config.
 */
package com.obvenex.config;

public enum DropMode {
    DELETE,
    DROP_RARE,
    DROP_ALL
}
