/*
 * Declares an empty repository class with no fields or methods.
 */
package com.eltalix.car.repository;

public class CompareCarRepository {
}
