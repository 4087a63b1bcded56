/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.service;

/**
 * What a service gives back. The layout service here gives back nothing.
 */
public class TSServiceOutputData {

    public TSServiceOutputData() {
    }
}
