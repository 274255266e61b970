/*
 * Empty serializable type that declares no fields and carries no data.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class ConfirmReceive implements Serializable {
}
