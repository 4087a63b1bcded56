/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.util;

/**
 * Common base of the toolkit's objects.
 */
public class TSObject {
}
