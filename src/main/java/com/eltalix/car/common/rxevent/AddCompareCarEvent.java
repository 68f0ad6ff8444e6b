/*
 * An empty marker event with no fields: its type is the only information it carries.
 */
package com.eltalix.car.common.rxevent;

public class AddCompareCarEvent {
}
