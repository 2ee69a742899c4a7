/*
 * Holds no members; it only names a place for this package's constants.
 */
package com.s296267833.ybs.activity.newNeighbourCircle;

public class NeighbourCircleConstants {
}
