package com.eltalix.car.bean;

/**
 * The upload token answer, sent by the server without the usual envelope. No caller reads a field
 * yet.
 */
public class QiNiuTokenBean {
}
