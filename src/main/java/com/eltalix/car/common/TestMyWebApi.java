/*
 * Declares an empty interface with no request methods.
 */
package com.eltalix.car.common;

public interface TestMyWebApi {
}
