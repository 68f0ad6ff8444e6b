package com.eltalix.car.bean;

/**
 * One car type from loadAutoTypes. No caller reads a field yet.
 */
public class AutoTypesBean {
}
