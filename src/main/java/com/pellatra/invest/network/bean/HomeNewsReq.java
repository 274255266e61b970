/*
 * Empty request type that declares no fields and carries no data.
 */
package com.pellatra.invest.network.bean;

public class HomeNewsReq {
}
