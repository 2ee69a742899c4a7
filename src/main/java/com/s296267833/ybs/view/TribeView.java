/*
 * Empty interface with no members and no supertype.
 */
package com.s296267833.ybs.view;

public interface TribeView {
}
