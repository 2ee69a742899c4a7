/*
 * Declares a type whose only method, stateEvent, has an empty body.
 */
package com.s296267833.ybs.activity.selectorNeighborCircle;

public class StateEvent {
    public void stateEvent(){
        
    }
}
