/*
 * Declares an empty helper class with no fields or methods.
 */
package com.eltalix.car.db.daohelper;

public class CompareCarDaoHelper
{
}
