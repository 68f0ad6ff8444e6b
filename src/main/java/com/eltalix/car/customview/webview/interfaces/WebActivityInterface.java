/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package com.eltalix.car.customview.webview.interfaces;

public interface WebActivityInterface {

}
